/*
 * Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so large and xlarge pass while
 * small, normal and undefined fail.
 */
package yyzd.musicplayer.misc

import android.content.Context
import android.content.res.Configuration

object ScreenUtils {
    /** True on large and extra-large screens (tablets). */
    @JvmStatic
    fun isLargeLayout(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}
