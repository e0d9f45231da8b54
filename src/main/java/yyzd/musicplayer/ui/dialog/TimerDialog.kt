/*
 * Builds a sleep-timer dialog whose seek bar holds a duration in seconds and whose buttons start
 * or close the sleep timer through SleepTimerSwitch. onCreateDialog binds the custom layout, shows
 * the running timer's remaining seconds, restores the two preference switches and may start the
 * saved default duration at once. While the timer runs, onResume schedules a CountdownTask every
 * second, and messages handled by handlerInternal update the minute and second text and the seek
 * bar. onDestroyView releases the binding, drops pending handler messages and cancels the
 * countdown.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.Window
import app.callback.ClickListener
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import app.util2.CommonUtils
import java.util.Timer
import app.player.SleepTimerSwitch
import messaging.HandleMessage
import messaging.TimerHandler
import app.player.SleepTimer
import theme.ViewUtils
import theme.ThemeStore
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogTimerBinding
import yyzd.musicplayer.service.CountdownTask
import yyzd.musicplayer.ui.dialog.base.BaseDialog
import yyzd.musicplayer.util.ColorUtils
import yyzd.musicplayer.util.ToastUtils

class TimerDialog : BaseDialog() {
    var binding: DialogTimerBinding? = null
    var durationSeconds = 0
    var countdownTimer: Timer? = null
    var handler: TimerHandler? = null

    /**
     * Text comes from the Minute and Second strings in the message data, and progress comes from
     * arg1.
     */
    @HandleMessage
    fun handlerInternal(msg: Message?) {
        if (msg != null) {
            if (msg.data != null) {
                binding!!.minuteText.text = msg.data.getString("Minute")
                binding!!.secondText.text = msg.data.getString("Second")
            }
            binding!!.seekBar.progress = msg.arg1
        }
    }

    /**
     * Rejects a zero or negative duration unless SleepTimerSwitch.isRunning() is true. The duration is passed in
     * milliseconds, so 90 seconds becomes 90000. The dialog closes after passing it on.
     */
    fun startTimer() {
        if (durationSeconds <= 0 && !SleepTimerSwitch.isRunning()) {
            ToastUtils.show(requireContext(), R.string.timer_error)
            return
        }
        SleepTimerSwitch.toggle(durationSeconds * 1000L)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: MaterialDialog.Builder = com.bumptech.glide.AppHelpers.createDialog(requireContext())
        builder.customView(LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_timer, null), false)
        builder.title(R.string.sleep_timer)
        builder.titleGravity(GravityEnum.CENTER)
        // The positive button's label depends on SleepTimerSwitch.isRunning(), so the same button either closes or
        // starts.
        builder.positiveText(if (SleepTimerSwitch.isRunning()) R.string.close else R.string.start)
        builder.negativeText(R.string.dialog_cancel)
        builder.onPositive(TimerButtonCallback(this, 0))
        builder.onNegative(TimerButtonCallback(this, 1))

        val dialog = builder.build()
        val contentView = dialog.customView

        // customView was set on the builder above, so the !! on the content view holds.
        binding = DialogTimerBinding.bind(contentView!!)
        handler = TimerHandler(this)

        // Initialize sleep status to binding
        if (SleepTimerSwitch.isRunning()) {
            binding!!.seekBar.isClickable = false
            // Progress is counted in whole seconds remaining, so 125400 ms left gives 125; the
            // seek bar is also made non-clickable while the timer runs.
            val remainingSeconds = (SleepTimer.remainingMillis / 1000).toInt()
            binding!!.seekBar.progress = remainingSeconds
        } else {
            binding!!.seekBar.isClickable = true
        }

        val seekBarListener = TimerSeekListener(this)
        binding!!.seekBar.setOnSeekBarChangeListener(seekBarListener)

        ViewUtils.tintSwitch(binding!!.defaultSwitch, ThemeStore.accentColor(), false)
        ViewUtils.tintSwitch(binding!!.exitSwitch, ThemeStore.accentColor(), false)

        var shouldExitAfterFinish = CommonUtils.getBooleanPref(requireContext(), "Setting", "timer_exit_after_finish", false)
        var isDefault = CommonUtils.getBooleanPref(requireContext(), "Setting", "timer_default", false)
        val defaultTime = CommonUtils.getIntPref(requireContext(), "Setting", "timer_duration", -1)
        // A saved default of 1800 with the default switch on and no running timer starts an
        // 1800000 ms timer at once. The -1 fallback fails the > 0 check. startTimer then
        // dismisses, so the rest of this setup runs on a dialog already asked to close.
        if (isDefault && defaultTime > 0 && !SleepTimerSwitch.isRunning()) {
            durationSeconds = defaultTime
            startTimer()
        }
        // Each checked state is set before its listener is attached, so restoring the saved value
        // does not fire TimerSwitchListener.
        binding!!.exitSwitch.isChecked = shouldExitAfterFinish
        binding!!.exitSwitch.setOnCheckedChangeListener(TimerSwitchListener(this, 0))
        binding!!.defaultSwitch.isChecked = isDefault
        binding!!.defaultSwitch.setOnCheckedChangeListener(TimerSwitchListener(this, 1))

        // Each row gets a 1dp divider-coloured border with 1dp corners on a fully transparent
        // rectangle.
        listOf(binding!!.defaultLayout, binding!!.exitLayout).forEach { view ->
            val radius: Float = ViewUtils.dpToPx(1.0f).toFloat()
            val borderWidth = ViewUtils.dpToPx(1.0f)
            val borderColor: Int = com.bumptech.glide.AppHelpers.getThemeColor(requireContext(), R.attr.dividerColor, 0)
            val background = GradientDrawable()
            background.setColor(ColorUtils.withAlpha(0, 1.0f))
            background.shape = GradientDrawable.RECTANGLE
            // The guards skip corners and stroke when dpToPx returns zero.
            if (radius > 0) {
                background.cornerRadius = radius
            }
            if (borderWidth > 0) {
                background.setStroke(borderWidth, borderColor)
            }
            view.background = background
        }

        binding!!.timerButton.setOnClickListener(ClickListener(6, this));

        val window: Window = dialog.window!!
        val layoutParams = window.attributes
        // The width is fixed at 270dp converted to pixels, and the height is left as the window
        // sets it.
        layoutParams.width = ViewUtils.dpToPx(requireContext(), 270f)
        window.attributes = layoutParams

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping handler messages and cancelling the timer keeps further ticks from writing into
        // the released binding.
        binding = null
        handler!!.removeCallbacksAndMessages(null)
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
    }

    /**
     * Ticks start immediately and repeat every 1000 ms, but only while SleepTimerSwitch.isRunning() is true. The timer
     * of an earlier resume is cancelled first.
     */
    override fun onResume() {
        super.onResume()
        if (SleepTimerSwitch.isRunning()) {
            countdownTimer?.cancel()
            countdownTimer = Timer()
            countdownTimer!!.schedule(CountdownTask(this, 1), 0, 1000)
        }
    }
}
