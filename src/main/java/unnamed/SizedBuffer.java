/*
 * A final BufferBase subclass that passes its byte size straight to the base constructor.
 */
package unnamed;

public final class SizedBuffer extends BufferBase {
    public SizedBuffer(int sizeInBytes) {
        super(sizeInBytes);
    }
}
