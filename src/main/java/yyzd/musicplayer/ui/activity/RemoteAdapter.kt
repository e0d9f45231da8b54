/*
 * Builds the remote screen's grid from the items its RemoteFragment holds, so the number of cells
 * is always the size of that list, read again on each count and bind.
 */
package yyzd.musicplayer.ui.activity

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The remote grid: one text cell per item of the fragment; a tap runs the item's action. */
class RemoteAdapter(private val fragment: RemoteFragment) : RecyclerView.Adapter<RemoteAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        /**
         * 96 dp converted to pixels for this screen, so on a density of 2.0 every cell is 192 px
         * tall.
         */
        val height = (96 * parent.resources.displayMetrics.density).toInt()
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        text.gravity = Gravity.CENTER
        return Holder(text)
    }

    override fun getItemCount(): Int = fragment.items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = fragment.items[position]
        holder.text.text = item.label
        // Each bind replaces the listener the recycled view had, so a tap always runs the action
        // of the item now shown in that cell.
        holder.text.setOnClickListener { item.action() }
    }
}
