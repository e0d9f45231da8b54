/*
 * Writes the tapped position into the dialog's adapter and redraws all rows, so the previous row
 * loses its mark; without an adapter nothing happens.
 */
package yyzd.musicplayer.ui.dialog

/** A row of the size filter list was tapped: it becomes the selected one. */
class FilterSelectListener(val dialog: FilterSizeDialog) {
    fun onItemSelected(position: Int) {
        val adapter = dialog.adapter ?: return
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }
}
