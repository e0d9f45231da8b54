/*
 * Moves the ByteBuffer's own position as bytes are read or skipped, so the buffer and the stream
 * share one cursor, and reads and skips are capped by remaining(). mark records that position and
 * reset returns to it. The read limit is ignored, so a mark stays valid for any distance.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An InputStream over the remaining bytes of a ByteBuffer, with mark and reset.
 */
public final class ByteBufferInputStream extends InputStream {
    private static final int UNSET = -1;
    private final ByteBuffer byteBuffer;
    private int markPos = UNSET;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    @Override
    public int available() {
        return byteBuffer.remaining();
    }

    @Override
    public int read() {
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Masking turns the signed byte into 0..255, so a 0xFF byte reads as 255 and not as -1,
        // which would signal end of stream.
        return byteBuffer.get() & 0xFF;
    }

    @Override
    public synchronized void mark(int readLimit) {
        markPos = byteBuffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Near the end the read is shorter than asked: with 3 bytes left and 8 requested it copies
        // 3 and returns 3.
        int toRead = Math.min(byteCount, available());
        byteBuffer.get(buffer, byteOffset, toRead);
        return toRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        // Without an earlier mark, reset throws rather than moving to an arbitrary position.
        if (markPos == UNSET) {
            throw new IOException("Cannot reset to unset mark position");
        }
        byteBuffer.position(markPos);
    }

    @Override
    public long skip(long byteCount) {
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Capped like read: skipping 100 with 40 left advances 40 and returns 40.
        long toSkip = Math.min(byteCount, available());
        byteBuffer.position((int) (byteBuffer.position() + toSkip));
        return toSkip;
    }
}
