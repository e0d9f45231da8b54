/*
 * invoke acts on kind alone: unlisted kinds do nothing, and a payload of the wrong type throws
 * ClassCastException.
 */
package app.callbacks

import android.util.Log
import app.common.BaseUtils
import kotlin.jvm.internal.Ref
import yyzd.musicplayer.ui.fragment.SongFragment

/**
 * A deferred action; kind says what payload is: 5 the events of an upload (start log), 6 the
 * start time of a config request (set to now), 10 the songs page waiting for storage access.
 */
class ActionRequest(private val kind: Int, private val payload: Any?) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Logs only when debugEnabled, so otherwise nothing happens.
            5 -> if (BaseUtils.debugEnabled) {
                Log.d("AppEventViewModel", "uploadEvents start, size:${(payload as List<*>).size}")
            }
            // Writes into the passed LongRef, so any holder of that Ref sees the new time.
            6 -> (payload as Ref.LongRef).element = System.currentTimeMillis()
            10 -> (payload as SongFragment).onStoragePermissionGranted()
        }
    }
}
