package pool;

/**
 * A pool of reusable bitmaps: Glide's {@code bitmap_recycle.BitmapPool}, so a pool of this type can be
 * handed to Glide's bitmap resources.
 */
public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {
}
