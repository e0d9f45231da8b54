/*
 * Non-instantiable holder of one atomically replaceable byte array, null until something stores
 * one.
 */
package app.image.buffer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Byte buffer helpers: a shared temporary array that copies may reuse.
 */
public final class BufferUtils {
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private BufferUtils() {
    }
}
