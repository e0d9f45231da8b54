/*
 * Builds a ContentInfoCompat from the committed item and offers it to the view, taking the read
 * grant first when it is requested.
 */
package app.callbacks

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * Hands content that a keyboard commits (an image, say) to the view's receive-content listener,
 * as AndroidX core does for views that use performReceiveContent.
 */
object CommitContent {
    /** True when the view took the content; false when it did not or the read grant failed. */
    @JvmStatic
    fun receive(view: View, info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        // Applies only on API 25 and above with the grant flag; a failed requestPermission returns
        // false before the view sees anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                return false
            }
            // A copy, so the caller's Bundle is left unchanged.
            extras = if (opts == null) Bundle() else Bundle(opts)
            extras.putParcelable(EXTRA_INPUT_CONTENT_INFO, info.unwrap() as android.os.Parcelable)
        }
        val clip = ClipData(info.description, ClipData.Item(info.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(info.linkUri)
            .setExtras(extras)
            .build()
        // performReceiveContent returns the part not consumed, so true means the view took
        // everything and any remainder gives false.
        return ViewCompat.performReceiveContent(view, payload) == null
    }

    /**
     * The key under which the platform InputContentInfo travels in the extras.
     */
    private const val EXTRA_INPUT_CONTENT_INFO = "androidx.core.view.extra.INPUT_CONTENT_INFO"
}
