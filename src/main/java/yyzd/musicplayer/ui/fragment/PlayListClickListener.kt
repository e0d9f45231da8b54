/*
 * Routes the playlist tab's header buttons by kind. Each kind either starts an activity or, for
 * the create kinds, asks the fragment for its new-playlist dialog.
 */
package yyzd.musicplayer.ui.fragment

import android.content.Intent
import android.view.View
import app.util2.CommonUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.activity.HistoryActivity
import yyzd.musicplayer.ui.activity.RecentlyActivity

/**
 * Buttons of the playlist tab: 0 and 4 create a playlist, 1 opens the favourites (playlist id -1,
 * the default list), 2 the play history, 3 the history sorted by play count, 5 the songs recently added.
 */
class PlayListClickListener(val fragment: PlayListFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        // Any kind not listed, 0 and 4 included, falls through to the create dialog.
        when (kind) {
            1 -> ChildHolderActivity.launch(context, 4, "-1", fragment.getString(R.string.favorite_songs), null)
            2 -> context.startActivity(Intent(context, HistoryActivity::class.java))
            3 -> {
                // Only this kind writes the sort pref, and nothing here resets it, so the value
                // stays stored after the history screen is left.
                CommonUtils.putStringPref(context, "Setting", "history_sort_order", "play_count desc")
                context.startActivity(Intent(context, HistoryActivity::class.java))
            }
            5 -> context.startActivity(Intent(context, RecentlyActivity::class.java))
            else -> fragment.showCreatePlaylistDialog()
        }
    }
}
