/*
 * The decoder asks for a bitmap of a given size and config, then returns it through recycleBitmap;
 * which bitmap comes back is up to the provider.
 */
package bitmap

import android.graphics.Bitmap

/**
 * Hands out and takes back the bitmaps a frame decoder draws into.
 */
interface BitmapProvider {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    /** A bitmap whose pixels may be left over; the caller overwrites them all. */
    fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)
}
