package unnamed;

/** One row of the flywheel_drafts table: a submitted correction waiting for upload. */
public final class ContributionRecord {
    public long id;
    public String clientRef;
    public String rawText;
    public String conlluDraft;
    public String lang;
    public String packVersion;
    public String sdkTier;
    public boolean optIn;
    public boolean piiScrubbed;
    public double parserConfidence;
    public long createdAt;
    // PENDING until uploaded, then UPLOADED (ContributionCallback); a failed upload stays PENDING.
    public String uploadState;
}
