/*
 * A RecyclerView that only turns on its vertical scroll bar at construction and otherwise inherits
 * everything unchanged.
 */
package yyzd.musicplayer.ui.widget.fastcroll_recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The library lists' RecyclerView; it shows the platform's vertical scroll bar for fast scrolling. */
class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        isVerticalScrollBarEnabled = true
    }
}
