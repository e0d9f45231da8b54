package app.image;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Glide's pool of reusable bitmaps, by the name the decode callbacks use. */
public interface BitmapTransition extends BitmapPool {
}
