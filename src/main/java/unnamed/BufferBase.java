package unnamed;

import java.nio.ByteBuffer;

/** A byte buffer of a fixed size. */
public abstract class BufferBase {

    public final ByteBuffer buffer;

    public BufferBase(int sizeInBytes) {
        this.buffer = ByteBuffer.allocate(sizeInBytes);
    }
}
