package unnamed;

/** A translation candidate (row of `i18n_candidates`); note is the points account it came from. */
public final class ApprovedInput {
    public String sourceStringKey;
    public String targetLang;
    public String translation;
    public String note;
    public long createdAt;
    public String state;
}
