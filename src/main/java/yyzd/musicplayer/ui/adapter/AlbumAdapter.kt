/*
 * Album rows for the library tab. Each LibraryItemHolder shows the album name as title and the
 * artist as subtitle.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import java.lang.ref.WeakReference
import listener.DataListener
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Album

/** Albums of the library tab, in [layoutId]; rows picked in [presenter]'s multi-select are tinted. */
class AlbumAdapter(
    layoutId: Int,
    val presenter: ScanPresenter?,
    val recyclerView: WeakReference<RecyclerView>
) : BaseAdapter<Album, LibraryItemHolder>(layoutId) {

    override fun createViewHolder(itemView: View) = LibraryItemHolder(itemView)

    override fun bind(holder: LibraryItemHolder, item: Album, position: Int) {
        holder.title.text = item.album
        holder.subtitle.text = item.artist
        // A null presenter means there is no multi-select, so the row is never tinted.
        holder.setSelected(presenter?.isSelected(position) == true)
    }
}
