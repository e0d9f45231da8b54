package pool;

/**
 * A pool of byte/int arrays: Glide's {@code bitmap_recycle.ArrayPool}, so a pool of this type can be
 * handed to Glide's streams (RecyclableBufferedInputStream).
 */
public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
