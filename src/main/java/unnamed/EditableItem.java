package unnamed;

/** One translatable string of the Translate screen: its key, its English text and its translation. */
public final class EditableItem {
    public final String key;
    public final String title;
    /** The current translation (the approved one when loaded), or null. */
    public String value;

    public EditableItem(String key, String title) {
        this.key = key;
        this.title = title;
        this.value = Strings.approved == null ? null : Strings.approved.get(key);
    }
}
