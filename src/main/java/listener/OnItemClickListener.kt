/*
 * Restates DataListener's two methods in Kotlin, so any implementation also serves where a
 * DataListener is expected.
 */
package listener

import android.view.View

/**
 * Click and long click on one item of a list adapter, with its position (the same as DataListener).
 */
interface OnItemClickListener : DataListener {
    override fun onItemClick(view: View, position: Int)
    override fun onItemLongClick(view: View, position: Int)
}
