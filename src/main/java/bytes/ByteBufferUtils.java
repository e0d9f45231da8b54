/*
 * The Buffer cast calls Buffer.position(int) itself; limit is kept and the same buffer object
 * comes back.
 */
package bytes;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** ByteBuffer helpers. */
public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    /** Moves the buffer back to its start (position 0). */
    public static ByteBuffer rewind(ByteBuffer buffer) {
        return (ByteBuffer) ((Buffer) buffer).position(0);
    }
}
