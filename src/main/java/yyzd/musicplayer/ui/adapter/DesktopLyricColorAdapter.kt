/*
 * Lists colour swatches as filled circles. setData supplies the colours, the swatch equal to
 * selectedColor gets a black ring, and itemWidth can force each cell's width. Taps go to
 * itemListener with the tapped position.
 */
package yyzd.musicplayer.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.OnItemClickListener
import yyzd.musicplayer.R

/** The colour swatches of the desktop-lyric window; the selected colour is drawn with a ring. */
class DesktopLyricColorAdapter(private val layoutRes: Int) : RecyclerView.Adapter<DesktopLyricColorAdapter.Holder>() {
    companion object {
        /**
         * Equal to the first swatch in colors, so a fresh adapter rings that one.
         */
        @JvmField
        val defaultColor: Int = 0xFFF9F9F9.toInt()

        /**
         * Kotlin reads these 0xFF… literals as Long. toInt keeps the low 32 bits as the ARGB int.
         */
        @JvmField
        val colors: List<Int> = listOf(
            0xFFF9F9F9.toInt(), 0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(),
            0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF00BCD4.toInt(), 0xFF009688.toInt(),
            0xFF4CAF50.toInt(), 0xFFFFEB3B.toInt(), 0xFFFF9800.toInt(), 0xFF795548.toInt()
        )
    }

    private var data: List<Int> = emptyList()
    /**
     * 0 keeps the width given by the layout.
     */
    var itemWidth: Int = 0
    var selectedColor: Int = defaultColor
    @JvmField
    var itemListener: OnItemClickListener? = null

    fun setData(list: List<Int>) {
        data = list
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.float_lrc_color_chooser_image)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = data[position]
        if (itemWidth > 0) {
            // The same layoutParams object is changed and set again, so the view lays itself out
            // anew.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = itemWidth }
        }
        val density = holder.itemView.resources.displayMetrics.density
        holder.image.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            // The ring is 2 dp wide: at density 3 that is 6 px.
            if (color == selectedColor) setStroke((2 * density).toInt(), 0xFF000000.toInt())
        })
        // The position is read when the swatch is tapped, not when it was bound.
        holder.itemView.setOnClickListener { itemListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
