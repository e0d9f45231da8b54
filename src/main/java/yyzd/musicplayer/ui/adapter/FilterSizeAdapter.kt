/*
 * Builds the list of minimum-size choices once, from sizes and the st_scan_size_items labels, and
 * shows each with a radio button. A tap reports the position to onItemSelectedListener.
 * selectedPosition decides the checked row and is not changed by the tap here.
 */
package yyzd.musicplayer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.dialog.FilterSelectListener

/**
 * The choices of the minimum-size filter, one per entry of [sizes] (bytes): each item is a map
 * {"Name", "Data": {"MinSize"?}, "Config"}; the size 0 ("no limit") has no MinSize. The row at
 * [selectedPosition] is checked.
 */
class FilterSizeAdapter(sizes: IntArray) : RecyclerView.Adapter<FilterSizeAdapter.Holder>() {

    class Items : ArrayList<Map<String, Any?>>() {
        /**
         * Returns the map of the choice at position.
         */
        fun data(position: Int): Map<String, Any?> = get(position)
    }

    val items = Items().apply {
        // Labels are matched by index, so the array needs at least as many entries as sizes.
        val names = AppContext.context.resources.getStringArray(R.array.st_scan_size_items)
        // For sizes [0, 512000], the first choice gets an empty Data map and the second gets
        // MinSize 512000. Both carry CONFIG.
        sizes.forEachIndexed { i, size ->
            add(mapOf("Name" to names[i], "Data" to if (size == 0) emptyMap() else mapOf("MinSize" to size), "Config" to CONFIG))
        }
    }

    /**
     * The first row is checked until the caller changes this.
     */
    var selectedPosition = 0

    var onItemSelectedListener: FilterSelectListener? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.filter_size_name)!!
        val check: RadioButton = itemView.findViewById(R.id.filter_size_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_size_layout, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items.data(position)["Name"] as String?
        holder.check.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // Taps on a row being removed give NO_POSITION and are ignored.
            if (pos != RecyclerView.NO_POSITION) onItemSelectedListener?.onItemSelected(pos)
        }
    }

    companion object {
        /** The config key the chosen size (in bytes) is stored under. */
        const val CONFIG = "min_size"
    }
}
