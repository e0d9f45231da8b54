/*
 * Genre rows for the library tab, built on BaseAdapter with LibraryItemHolder cells.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import java.lang.ref.WeakReference
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Genre

/** Genres of the library tab, in [layoutId]; rows picked in [presenter]'s multi-select are tinted. */
class GenreAdapter(
    layoutId: Int,
    val presenter: ScanPresenter?,
    val recyclerView: WeakReference<RecyclerView>
) : BaseAdapter<Genre, LibraryItemHolder>(layoutId) {

    override fun createViewHolder(itemView: View) = LibraryItemHolder(itemView)

    override fun bind(holder: LibraryItemHolder, item: Genre, position: Int) {
        holder.title.text = item.genre
        // The subtitle is song_count formatted with the genre's count.
        holder.subtitle.text = holder.itemView.context.getString(R.string.song_count, item.count)
        // With no presenter, the row is never tinted.
        holder.setSelected(presenter?.isSelected(position) == true)
    }
}
