/*
 * Supplies one of two objects on demand, chosen by mode: the window manager from the owner's
 * service, or the colour-swatch adapter for the lyric colour picker. The result is typed Any, so
 * callers cast it.
 */
package compat

import android.graphics.Color
import android.view.WindowManager
import app.util2.CommonUtils
import app.core.AppContext
import theme.ViewUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.adapter.DesktopLyricColorAdapter
import yyzd.musicplayer.util.ColorUtils

class LyricFactory(
    private val mode: Int,
    private val target: DesktopLyricWindow
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                return target.service.getSystemService("window") as WindowManager
            }

            else -> {
                val service: MusicService = target.service
                val measuredWidth = target.binding.colorRecyclerView.getMeasuredWidth()
                val adapter: DesktopLyricColorAdapter =
                    DesktopLyricColorAdapter(R.layout.item_float_lrc_color)
                val colors = DesktopLyricColorAdapter.colors
                adapter.setData(colors)
                // Integer division splits the measured width evenly; for example 300 px over 15
                // colours gives 20 px each, and a width of 0 before layout gives 0.
                adapter.itemWidth = measuredWidth / colors.size
                // Swatches never go below 20 dp, so the row can end up wider than the measured
                // width.
                if (adapter.itemWidth < ViewUtils.dpToPx(service, 20.0f)) {
                    adapter.itemWidth = ViewUtils.dpToPx(service, 20.0f)
                }
                val savedColor = CommonUtils.getIntPref(
                    AppContext.instance.context,
                    "aplayer-theme",
                    "float_lyric_text_color",
                    theme.ThemeStore.primaryColor()
                )
                // Dark saved colours map to the same light colour ColorSeekListener substitutes,
                // so the marked swatch matches what the editor shows.
                adapter.selectedColor = if (ColorUtils.isDarkColor(savedColor)) Color.parseColor("#F9F9F9") else savedColor
                return adapter
            }
        }
    }
}
