package unnamed;

import java.nio.ByteBuffer;

/** A table in a flat buffer: {@code offset} finds a field through the table's vtable. */
public final class FlatBufferTable {

    public ByteBuffer buffer;
    public int bufPos;

    public FlatBufferTable(ByteBuffer buffer, int bufPos) {
        this.buffer = buffer;
        this.bufPos = bufPos;
    }

    /** The field's offset from the table start, or 0 when the field is absent. */
    public final int offset(int vtableOffset) {
        int vtable = bufPos - buffer.getInt(bufPos);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
