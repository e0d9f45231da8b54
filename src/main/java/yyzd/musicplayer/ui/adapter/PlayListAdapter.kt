/*
 * Playlist rows for the library tab, built on BaseAdapter with LibraryItemHolder cells.
 * callbackDispatcher is one more name for the shared itemListener.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import java.lang.ref.WeakReference
import listener.DataListener
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.PlayList

/** PlayLists of the library tab, in [layoutId]; rows picked in [presenter]'s multi-select are tinted. */
class PlayListAdapter(
    layoutId: Int,
    val presenter: ScanPresenter?,
    val recyclerView: WeakReference<RecyclerView>
) : BaseAdapter<PlayList, LibraryItemHolder>(layoutId) {

    /** Taps on a playlist go here (kind 17: open it). */
    var callbackDispatcher: DataListener?
        get() = itemListener
        set(value) {
            // Setting this also replaces listener and onItemClickListener, since all of them share
            // itemListener.
            itemListener = value
        }

    override fun createViewHolder(itemView: View) = LibraryItemHolder(itemView)

    override fun bind(holder: LibraryItemHolder, item: PlayList, position: Int) {
        holder.title.text = item.name
        // The count is the number of audio ids stored in the playlist.
        holder.subtitle.text = holder.itemView.context.getString(R.string.song_count, item.audioIds.size)
        // With no presenter, the row is never tinted.
        holder.setSelected(presenter?.isSelected(position) == true)
    }
}
