/*
 * Looks up a library cell's image, title and subtitle once, and tints the cell while it is
 * selected.
 */
package yyzd.musicplayer.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import yyzd.musicplayer.R

/** A row or grid cell of the library tabs (item_grid, item_list_full): image, title, subtitle. */
class LibraryItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every layout used with this holder must contain all three ids, or construction throws.
     */
    val image: ImageView = itemView.findViewById(R.id.item_image)!!
    val title: TextView = itemView.findViewById(R.id.item_title)!!
    val subtitle: TextView = itemView.findViewById(R.id.item_subtitle)!!

    /** Selected rows of a multi-select are tinted. */
    fun setSelected(selected: Boolean) {
        // This is the same tint SongItemHolder uses. 0 clears the background.
        itemView.setBackgroundColor(if (selected) 0x333D7BF7 else 0)
    }
}
