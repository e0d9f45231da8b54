/*
 * Prepares a buffer for streaming by moving its position to zero in place; the limit stays as it
 * is.
 */
package util;

import java.nio.ByteBuffer;

/**
 * Helpers for reading image data out of a ByteBuffer.
 */
public final class ByteBufferUtil {
    private ByteBufferUtil() {
    }

    /** Rewinds the buffer so it can be streamed from its start, and returns it. */
    public static ByteBuffer toStream(ByteBuffer buffer) {
        // The same buffer object comes back, so the caller's reference sees the new position.
        buffer.position(0);
        return buffer;
    }
}
