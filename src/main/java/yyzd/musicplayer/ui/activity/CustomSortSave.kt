/*
 * Builds the block that saves CustomSortActivity's order; the caller launches it. Only the final
 * withContext switches to the main thread, so the database update runs on whatever dispatcher the
 * block is started on.
 */
package yyzd.musicplayer.ui.activity

import android.widget.Toast
import app.util2.CommonUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.DatabaseProvider
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.PlayList

/**
 * The save step of CustomSortActivity, run off the main thread: the playlist's songs are stored in
 * the order shown and playlists are then listed in their own order ("custom"); back on the main
 * thread the loading dialog closes and the screen ends.
 */
@Suppress("UNUSED_PARAMETER")
fun saveCustomSort(
    playList: PlayList?,
    activity: CustomSortActivity,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    var saved = false
    if (playList != null) {
        // LinkedHashSet keeps the shown order and drops repeated ids at their later places. For
        // example, ids 5, 2, 5 become 5, 2.
        val ids = LinkedHashSet(activity.songs.map { it.id })
        // The save counts as done only when the update changed at least one row. A null playList
        // saves nothing and shows the error toast.
        saved = DatabaseProvider.database.getPlayListDao().update(playList.copy(audioIds = ids)) > 0
        if (saved) CommonUtils.putStringPref(activity, "Setting", "child_playlist_song_sort_order", "custom")
    }
    withContext(Dispatchers.Main) {
        if (activity.loadingDialog.isInitialized()) activity.loadingDialog.value.dismiss()
        Toast.makeText(activity, if (saved) R.string.custom_sort_saved else R.string.general_error, Toast.LENGTH_SHORT).show()
        if (saved) activity.finish()
    }
}
