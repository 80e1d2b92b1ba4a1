package unnamed;

/** An approved translation (row of `i18n_approved`). */
public final class ApprovedTranslation {
    public String sourceStringKey;
    public String targetLang;
    public String translation;
    public long approvedAt;
}
