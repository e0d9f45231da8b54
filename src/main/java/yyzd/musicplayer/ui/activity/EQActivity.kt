/*
 * Builds the equalizer screen at runtime from EqualizerHelper's shared state. The effect is
 * created for the player's audio session when needed, and if it reports no usable bands the helper
 * is filled with five stored bands instead. One label-and-seek-bar row is added per band, the
 * switch is themed and bound to ActivityCallbacks, and runTask applies the stored enable state
 * once at start.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.player.EqualizerHelper
import app.player.PlayerHolder
import app.util2.CommonUtils
import logging.AppLogger
import theme.ThemeStore
import views.ViewUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.ActivityEqBinding
import yyzd.musicplayer.ui.activity.base.BaseActivity

/**
 * The equalizer: one seek bar per band (tagged with the band index), bass boost, the enable
 * switch and reset. Levels are kept in "Setting" (band<i>, bass_boost_strength, enable_eq) even
 * when the audio effect itself cannot be made.
 */
class EQActivity : BaseActivity() {

    override val pageName = "PAGE_EQ"

    lateinit var binding: ActivityEqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!EqualizerHelper.eqReady || EqualizerHelper.equalizer == null) {
            // With no service or player, session 0 is passed.
            val session = PlayerHolder.service?.mediaPlayer?.audioSessionId ?: 0
            EqualizerHelper.initEqualizer(this, session, true)
        }
        // Either no bands at all, or fewer known levels than bands, means the stored values are
        // used instead.
        if (EqualizerHelper.bandCount.toInt() == 0 || EqualizerHelper.bandLevels.size < EqualizerHelper.bandCount) {
            // No effect here: the bands are shown on the usual five-band range and only saved.
            useStoredBands()
            binding.tipText.visibility = View.VISIBLE
            binding.tipText.setText(R.string.eq_unavailable)
        }

        val enabled = CommonUtils.getBooleanPref(this, "Setting", "enable_eq", false)
        EqualizerHelper.eqEnabled = enabled
        ViewUtils.applyTheme(binding.enableSwitch, ThemeStore.accentColor(), false)
        binding.enableSwitch.setChecked(enabled)
        // The switch callback only uses the activity, which must be this EQActivity. Kind 8 takes
        // no branch of its own there.
        binding.enableSwitch.setOnCheckedChangeListener(ActivityCallbacks(this, 8))

        addBands()
        binding.bassBoostSeekBar.progress = EqualizerHelper.getBassBoostStrength()
        binding.preampSeekBar.setOnSeekBarChangeListener(EqPreampSeekListener())
        binding.resetButton.setOnClickListener { ActivityInitTask(1, this).invoke() }
        runTask(EqEnableTask(this, enabled))
    }

    private fun useStoredBands() {
        EqualizerHelper.bandCount = 5
        EqualizerHelper.minBandLevel = -1500
        EqualizerHelper.maxBandLevel = 1500
        EqualizerHelper.bandLevels.clear()
        for (i in 0 until 5) {
            // A band that was never saved reads as 0, the middle of the range from -1500 to 1500.
            EqualizerHelper.bandLevels.add(CommonUtils.getIntPref(this, "Setting", "band$i", 0).toShort())
        }
    }

    private fun bandLabel(band: Int): String {
        val hz = try {
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz. With no effect, or
            // if the call throws, the five fixed frequencies are used, and a band beyond them
            // shows 0Hz.
            EqualizerHelper.equalizer?.getCenterFreq(band.toShort())?.div(1000)
        } catch (e: Exception) {
            null
        } ?: intArrayOf(60, 230, 910, 3600, 14000).getOrElse(band) { 0 }
        // For example, 3600 Hz gives "3.6kHz", 14000 gives "14kHz" once the ".0" is removed, and
        // 910 stays "910Hz".
        return if (hz >= 1000) "${(hz / 1000f).toString().removeSuffix(".0")}kHz" else "${hz}Hz"
    }

    private fun addBands() {
        val min = EqualizerHelper.minBandLevel
        val max = EqualizerHelper.maxBandLevel
        for (i in 0 until EqualizerHelper.bandCount) {
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val label = TextView(this)
            label.text = bandLabel(i)
            label.setTextColor(0xFF212121.toInt())
            row.addView(label, LinearLayout.LayoutParams((64 * resources.displayMetrics.density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT))
            val seekBar = SeekBar(this)
            seekBar.tag = i
            // The bar runs from 0 to max - min, which is 3000 steps with the stored range.
            seekBar.max = max - min
            // Progress is the level shifted by min. With the range -1500 to 1500, a level of -300
            // shows as 1200.
            seekBar.progress = EqualizerHelper.getBandLevel(i) - min
            seekBar.setOnSeekBarChangeListener(EqBandSeekListener(i))
            row.addView(seekBar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            binding.bandContainer.addView(row)
        }
    }

    /** Runs [task] on the screen's thread; a failing effect call is logged, not fatal. */
    fun runTask(task: () -> Unit) {
        try {
            task()
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
