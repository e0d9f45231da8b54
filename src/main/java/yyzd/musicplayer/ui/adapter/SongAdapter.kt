/*
 * Base song list: every row is an item_song_recycle layout filled by SongItemHolder.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song

/** Songs in rows of item_song_recycle; rows picked in [presenter]'s multi-select are checked. */
open class SongAdapter(
    val presenter: ScanPresenter?,
    val recyclerView: RecyclerView?
) : BaseAdapter<Song, SongItemHolder>(R.layout.item_song_recycle) {

    override fun createViewHolder(itemView: View) = SongItemHolder(itemView)

    override fun bind(holder: SongItemHolder, item: Song, position: Int) {
        // The position is passed so the holder can ask presenter whether the row is selected.
        holder.bind(item, presenter, position)
    }
}
