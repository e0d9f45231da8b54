/*
 * Rebuilds a colour from the red, green and blue seek bars whenever any of them moves, shows it on
 * the owner's preview and labels, then notifies the owner and posts the colour to its handler.
 */
package compat

import android.graphics.Color
import android.os.Message
import android.widget.SeekBar
import app.util2.AppUtils
import yyzd.musicplayer.util.ColorUtils

class ColorSeekListener(
    private val owner: DesktopLyricWindow
) : SeekBar.OnSeekBarChangeListener {
    /**
     * The progress argument is ignored: all three bars are read, so a move on any one bar yields
     * the full colour.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val holder = owner
        var rgb = Color.rgb(
            holder.binding.redSeekBar.getProgress(),
            holder.binding.greenSeekBar.getProgress(),
            holder.binding.blueSeekBar.getProgress()
        )
        // Dark colours are swapped for a fixed light one, and that substitute, not the raw mix, is
        // what gets shown and sent.
        if (ColorUtils.isDarkColor(rgb)) {
            rgb = Color.parseColor("#F9F9F9")
        }
        holder.binding.previewText.setTextColor(rgb)
        AppUtils.tintSeekBar(holder.binding.redSeekBar, rgb)
        AppUtils.tintSeekBar(holder.binding.greenSeekBar, rgb)
        AppUtils.tintSeekBar(holder.binding.blueSeekBar, rgb)
        holder.binding.redValueText.setTextColor(rgb)
        holder.binding.greenValueText.setTextColor(rgb)
        holder.binding.blueValueText.setTextColor(rgb)
        holder.onColorChanged()
        // Dropping any pending what-1 message first means a fast drag delivers only the colour
        // from the last change within 100 ms.
        holder.handler.removeMessages(1)
        holder.handler.sendMessageDelayed(
            Message.obtain(
                holder.handler,
                1,
                rgb,
                0
            ), 100
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
