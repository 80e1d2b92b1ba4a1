package unnamed;

/** One emoji's metadata: the font it is drawn from, its glyph index and its flat buffer table. */
public final class SpanMetadata {

    public final MenuCallback fontData;
    public final int glyphIndex;
    public final FlatBufferTable table;

    public SpanMetadata(MenuCallback fontData, int glyphIndex, FlatBufferTable table) {
        this.fontData = fontData;
        this.glyphIndex = glyphIndex;
        this.table = table;
    }

    public final FlatBufferTable getTable() {
        return table;
    }
}
