/*
 * Shrinks the picture so its longer side is at most 160 pixels, copies it into an ARGB int array
 * and runs three horizontal-then-vertical box passes that alternate between two buffers, each pass
 * reading the previous one's output. The final vertical pass writes back into the first buffer,
 * which fills the returned bitmap.
 */
package yyzd.musicplayer.ui.blur

import android.graphics.Bitmap

/**
 * Blurs a bitmap on the CPU: the picture is scaled down, box-blurred three times with the given
 * radius (in pixels of the scaled copy) and returned at that small size; a view scales it up.
 */
class BitmapBlur(private val source: Bitmap?) {

    fun blur(radius: Int): Bitmap? {
        val src = source ?: return null
        if (src.isRecycled || src.width == 0 || src.height == 0) return null
        // Example: a 1000×500 source gives scale 0.16 and a 160×80 copy; a 100×50 source keeps
        // scale 1 and its own size.
        val scale = (160f / maxOf(src.width, src.height)).coerceAtMost(1f)
        val w = maxOf(1, (src.width * scale).toInt())
        val h = maxOf(1, (src.height * scale).toInt())
        val small = Bitmap.createScaledBitmap(src, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius shrinks with the picture and stays between 1 and half the shorter side:
        // radius 25 on that 1000×500 source becomes 4.
        val r = (radius * scale).toInt().coerceIn(1, maxOf(1, minOf(w, h) / 2))
        val tmp = IntArray(w * h)
        repeat(3) {
            boxPass(pixels, tmp, w, h, r, true)
            boxPass(tmp, pixels, w, h, r, false)
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        // The scaled copy can be the source itself when no scaling was needed, so only a separate
        // copy is recycled.
        if (small !== src) small.recycle()
        return out
    }

    /**
     * Sliding-window mean over each row or column: edge pixels repeat past the ends, each output
     * is the channel sums divided by 2r+1, and each step adds the entering pixel and subtracts the
     * leaving one.
     */
    private fun boxPass(input: IntArray, output: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var rr = 0; var g = 0; var b = 0
            fun at(i: Int): Int {
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) input[line * w + c] else input[c * w + line]
            }
            for (i in -r..r) {
                val p = at(i)
                a += p ushr 24; rr += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                val idx = if (horizontal) line * w + i else i * w + line
                output[idx] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
                val pOut = at(i - r)
                val pIn = at(i + r + 1)
                a += (pIn ushr 24) - (pOut ushr 24)
                rr += ((pIn shr 16) and 0xFF) - ((pOut shr 16) and 0xFF)
                g += ((pIn shr 8) and 0xFF) - ((pOut shr 8) and 0xFF)
                b += (pIn and 0xFF) - (pOut and 0xFF)
            }
        }
    }
}
