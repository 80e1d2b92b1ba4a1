package unnamed;

/** A reviewer's verdict on one contribution; verdict is turned into its label by CategoryUtils.verdictLabel. */
public final class VerdictInput {
    public final String contributionId;
    public final int verdict;

    public VerdictInput(String contributionId, int verdict) {
        this.contributionId = contributionId;
        this.verdict = verdict;
    }
}
