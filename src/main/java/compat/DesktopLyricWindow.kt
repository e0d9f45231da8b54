/*
 * Runs a floating overlay holding the lyric line and its colour controls for the music service.
 * The binding is inflated once with a LyricContext, whose locked flag setLocked keeps in step with
 * FLAG_NOT_TOUCHABLE in the shared layout params. Colour flows from the seek bars through
 * ColorSeekListener into handler message 1, which saves it and applies it to the lyric and swatch
 * adapter. refreshPreview goes the other way, from the saved preference back into the views. show
 * and hide add and remove the root view, with showing keeping either from running twice.
 */
package compat

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util2.CommonUtils
import yyzd.musicplayer.databinding.LayoutDesktopLyricBinding
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.adapter.DesktopLyricColorAdapter

/**
 * The desktop (floating) lyric window of the music service: the lyric line, a lock button, and the
 * colour picker (swatches and three RGB seek bars). The chosen colour is kept in the "aplayer-theme"
 * preference float_lyric_text_color.
 */
class DesktopLyricWindow(@JvmField val service: MusicService) {

    /** The window's context; [locked] makes the window ignore touches (only the lyric shows). */
    class LyricContext(base: Context) : ContextWrapper(base) {
        @JvmField
        var locked: Boolean = false
    }

    @JvmField
    val context = LyricContext(service)

    @JvmField
    val binding: LayoutDesktopLyricBinding = LayoutDesktopLyricBinding.inflate(context)

    /** Message 1 carries a colour picked on the seek bars (arg1), debounced by ColorSeekListener. */
    @JvmField
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Other message codes are ignored.
            if (msg.what == 1) {
                CommonUtils.putInt(service, msg.arg1, "aplayer-theme", "float_lyric_text_color")
                // The adapter learns the new colour and redraws, so the matching swatch shows as
                // chosen.
                adapter.selectedColor = msg.arg1
                adapter.notifyDataSetChanged()
                binding.lyricText.setTextColor(msg.arg1)
            }
        }
    }

    /**
     * Both are built on first use by LyricFactory, so nothing is created until the window or the
     * swatches need them.
     */
    private val windowManager by lazy { LyricFactory(0, this).invoke() as WindowManager }
    private val adapter by lazy { LyricFactory(1, this).invoke() as DesktopLyricColorAdapter }
    /**
     * Full width, as tall as its content, pinned to the top; overlay type from API 26, TYPE_PHONE
     * before. FLAG_NOT_FOCUSABLE keeps key input with the app behind and lets touches outside the
     * window pass through.
     */
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP }

    /**
     * Only show and hide change it; setLocked relies on it because updateViewLayout needs the root
     * to be attached.
     */
    var showing = false
        private set

    init {
        binding.recyclerView.viewTreeObserver.addOnPreDrawListener(LyricPreDrawListener(this))
        val seekListener = ColorSeekListener(this)
        binding.redSeekBar.setOnSeekBarChangeListener(seekListener)
        binding.greenSeekBar.setOnSeekBarChangeListener(seekListener)
        binding.blueSeekBar.setOnSeekBarChangeListener(seekListener)
        // The lock button flips the current lock.
        binding.lockButton.setOnClickListener { setLocked(!context.locked) }
        binding.closeButton.setOnClickListener { hide() }
        binding.rootView.setOnClickListener {
            // One tap on the window shows or hides the controls and the options together, keyed on
            // the controls' visibility.
            val visible = binding.controlLayout.visibility == View.VISIBLE
            binding.controlLayout.visibility = if (visible) View.GONE else View.VISIBLE
            binding.optionLayout.visibility = if (visible) View.GONE else View.VISIBLE
        }
        // Runs after the listeners are set, so the bars start at the saved colour.
        refreshPreview()
    }

    /** Adds the window unlocked (needs the overlay permission); the controls hide again after 3 s. */
    fun show() {
        if (showing) return
        // Always added unlocked, whatever lock was set before.
        setLocked(false)
        windowManager.addView(binding.root, params)
        showing = true
        binding.root.postDelayed(LyricVisibilityRunnable(this, 0), 3000)
    }

    fun hide() {
        if (!showing) return
        windowManager.removeView(binding.root)
        showing = false
    }

    fun setLyric(line: CharSequence?) {
        binding.lyricText.text = line
    }

    fun setLocked(locked: Boolean) {
        context.locked = locked
        // Only the not-touchable bit changes: with FLAG_NOT_FOCUSABLE (0x8) set, locking gives
        // 0x18 and unlocking clears it back to 0x8.
        params.flags = if (locked) params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        else params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        // While hidden, the new flags are only stored and take effect at the next addView.
        if (showing) windowManager.updateViewLayout(binding.root, params)
        if (locked) LyricVisibilityRunnable(this, 0).run()
        LyricVisibilityRunnable(this, 1).run()
    }

    /** Shows the seek bars' values beside them. */
    fun onColorChanged() {
        binding.redValueText.text = binding.redSeekBar.progress.toString()
        binding.greenValueText.text = binding.greenSeekBar.progress.toString()
        binding.blueValueText.text = binding.blueSeekBar.progress.toString()
    }

    /** Reads the saved colour into the lyric, the preview and the seek bars. */
    fun refreshPreview() {
        val color = CommonUtils.getIntPref(service, "aplayer-theme", "float_lyric_text_color", DesktopLyricColorAdapter.defaultColor)
        binding.lyricText.setTextColor(color)
        binding.previewText.setTextColor(color)
        // Each bar gets one 0–255 channel and the alpha is dropped: 0xFF336699 sets 51, 102 and
        // 153.
        binding.redSeekBar.progress = Color.red(color)
        binding.greenSeekBar.progress = Color.green(color)
        binding.blueSeekBar.progress = Color.blue(color)
        onColorChanged()
    }

    companion object {
        /**
         * Static access to the private lazy adapter; the first call creates it.
         */
        @JvmStatic
        fun getAdapter(holder: DesktopLyricWindow): DesktopLyricColorAdapter = holder.adapter
    }
}
