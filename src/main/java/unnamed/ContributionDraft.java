package unnamed;

/** The body of one upload to flywheel_contributions, copied from a ContributionRecord. */
public final class ContributionDraft {
    public String clientRef;
    public String rawText;
    public String conllu;
    public String lang;
    public String packVersion;
    public boolean piiScrubbed;
    public String pointsAccount;
    public double parserConfidence;
    public String sdkTier;
}
