/*
 * Converts a decoded GIF resource into a byte resource holding the GIF's encoded data, or passes
 * the resource through untouched when the mode is 0. For a nonzero mode the drawable's buffer is
 * read through a read-only view, and every byte from index 0 up to the limit is copied into a new
 * array that a BytesResource wraps.
 */
package app.image.transform;

import app.image.buffer.ArraySlice;
import app.image.buffer.BufferUtils;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import option.Options;

public final class GifBufferTransform implements Transformation {
    /**
     * Shared instance with mode 0, so transform returns its input unchanged.
     */
    public static final GifBufferTransform IDENTITY = new GifBufferTransform(0);

    public final int mode;

    public GifBufferTransform(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource toTransform, Options options) {
        switch (mode) {
            case 0:
                return toTransform;
            default:
                // Any nonzero mode expects the resource to hold a GifDrawable; another type fails
                // with ClassCastException.
                GifDrawable drawable = (GifDrawable) toTransform.get();
                ByteBuffer byteBuffer = drawable.getBuffer().asReadOnlyBuffer();
                AtomicReference atomicReference = BufferUtils.bufferRef;
                ArraySlice holder;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    holder = new ArraySlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
                } else {
                    holder = null;
                }
                byte[] bytes;
                // Use the backing array directly only when it covers the whole buffer.
                if (holder != null && holder.offset == 0
                        && holder.limit == ((byte[]) holder.data).length) {
                    bytes = byteBuffer.array();
                } else {
                    ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    // Reading starts at 0 rather than at the view's current position, so a limit
                    // of 500 yields all 500 bytes.
                    copy.position(0);
                    copy.get(bytes);
                }
                return new BytesResource(bytes);
        }
    }
}
