/*
 * Fills a song row from a Song and from the selection state of presenter.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ItemSongRecycleBinding
import yyzd.musicplayer.util.FileUtils

/** A song row (item_song_recycle): title, artist and album, length; a check box while multi-selecting. */
class SongItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemSongRecycleBinding = ItemSongRecycleBinding.bind(itemView)
    /**
     * Construction fails if the layout lacks item_song_check.
     */
    val check: CheckBox = itemView.findViewById(R.id.item_song_check)!!

    fun bind(song: Song, presenter: ScanPresenter?, position: Int) {
        // An empty title falls back to showName.
        binding.itemSongRecycleSongNameText.text = song.title.ifEmpty { song.showName }
        // Artist "A" with album "B" gives "A - B". Without an album, it is just "A".
        binding.itemSongRecycleSongArtistText.text =
            if (song.album.isEmpty()) song.artist else "${song.artist} - ${song.album}"
        binding.itemSongRecycleSongMsgText.text = FileUtils.formatDuration(song.duration)
        val selecting = presenter?.isActive == true
        // The check box shows only while presenter's selection is active.
        check.visibility = if (selecting) View.VISIBLE else View.GONE
        check.isChecked = presenter?.isSelected(position) == true
        // The tint follows the check state, so only selected rows are tinted.
        itemView.setBackgroundColor(if (check.isChecked) 0x333D7BF7 else 0)
    }
}
