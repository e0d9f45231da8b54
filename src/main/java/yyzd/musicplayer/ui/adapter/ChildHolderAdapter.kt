/*
 * Adds to SongAdapter an overflow menu on each row, shown only when playlist names a playlist. The
 * menu's single item removes that row's song from the playlist through CallbackDispatcher.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import com.solvenex.base.viewmodel.CallbackDispatcher
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.misc.menu.SongPopupListener
import yyzd.musicplayer.ui.activity.base.BaseActivity

/**
 * Songs of one album, artist, folder, genre or playlist (ChildHolderActivity). In a playlist
 * ([playlist], its name) each row's overflow menu removes that song from it (SongPopupListener).
 */
class ChildHolderAdapter(presenter: ScanPresenter?, recyclerView: RecyclerView?) : SongAdapter(presenter, recyclerView) {

    /**
     * Null outside a playlist. Set it before the rows bind.
     */
    var playlist: String? = null

    override fun bind(holder: SongItemHolder, item: Song, position: Int) {
        super.bind(holder, item, position)
        // The name is captured at bind time, so the menu acts on the playlist the row was bound
        // with.
        val name = playlist
        val overflow = holder.binding.itemSongRecycleOverflowButton
        overflow.visibility = if (name == null) View.GONE else View.VISIBLE
        overflow.setOnClickListener { view ->
            val popup = PopupMenu(view.context, view)
            popup.menu.add(R.string.playlist_remove_song)
            popup.setOnMenuItemClickListener {
                val listener = object : SongPopupListener {
                    override val song = item
                    // This is non-null here because the button is visible only when name is set.
                    override val playlist = name!!
                    override val flag = true
                }
                // This needs a recyclerView passed to the constructor, and its context must be a
                // BaseActivity.
                CallbackDispatcher(recyclerView!!.context as BaseActivity, listener, arrayOf(false), 2).invoke(true)
                true
            }
            popup.show()
        }
    }
}
