/*
 * A single-method callback; position is whatever index the caller passes.
 */
package view

import android.view.View

/** Long taps on a list item, by its view and adapter position. */
interface ItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}
