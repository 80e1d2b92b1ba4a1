package unnamed;

/** The best and second best class of one score row, with the best one's probability. */
public final class TopPrediction {
    public int top1Index;
    public float top1Prob;
    public int top2Index;
}
