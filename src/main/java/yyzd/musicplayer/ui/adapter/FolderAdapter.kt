/*
 * Folder rows built on BaseAdapter with LibraryItemHolder cells, tinted when selected in
 * presenter's multi-select.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import app.dialogs.ScanPresenter
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Folder

/** Folders holding songs, in rows of [layoutId]: name, song count and path. */
class FolderAdapter(layoutId: Int, val presenter: ScanPresenter?) : BaseAdapter<Folder, LibraryItemHolder>(layoutId) {

    override fun createViewHolder(itemView: View) = LibraryItemHolder(itemView)

    override fun bind(holder: LibraryItemHolder, item: Folder, position: Int) {
        val context = holder.itemView.context
        // The song count sits in brackets after the name: the name, then " (", the song_count text
        // and ")".
        holder.title.text = "${item.name} (${context.getString(R.string.song_count, item.count)})"
        holder.subtitle.text = item.path
        holder.setSelected(presenter?.isSelected(position) == true)
    }
}
