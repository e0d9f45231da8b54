/*
 * Immutable; the constructor keeps the array reference, offset and limit unchecked.
 */
package app.image.buffer;

/**
 * The backing array of a byte buffer with the offset and limit of the buffer's part of it.
 */
public final class ArraySlice {
    /**
     * Declared Object, though only a byte[] can be stored here.
     */
    public final Object data;
    public final int offset;
    public final int limit;

    public ArraySlice(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
