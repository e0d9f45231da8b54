/*
 * Shows the loading dialog, then saves the playlist's custom sort order in a coroutine on the IO
 * dispatcher launched from the activity.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import yyzd.musicplayer.db.room.model.PlayList

class CustomSortClickListener(val activity: CustomSortActivity, val playList: PlayList?) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.loadingDialog.value.show()
        activity.launch(Dispatchers.IO, block = saveCustomSort(playList, activity, null))
    }
}
