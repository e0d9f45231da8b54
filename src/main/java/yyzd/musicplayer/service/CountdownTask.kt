/*
 * A periodic timer task that reads the sleep timer and posts the time left to the dialog's
 * handler. Ticks are skipped while the dialog has no handler.
 */
package yyzd.musicplayer.service

import android.os.Bundle
import android.os.Message
import app.player.SleepTimer
import java.util.TimerTask
import yyzd.musicplayer.ui.dialog.TimerDialog

/** Each tick sends the sleep timer's time left to the dialog: "Minute"/"Second" texts and arg1 in seconds. */
class CountdownTask(val dialog: TimerDialog, val kind: Int) : TimerTask() {
    override fun run() {
        val handler = dialog.handler ?: return
        // Example: 125400 ms left gives 125 seconds, shown as "02" and "05".
        val seconds = (SleepTimer.remainingMillis / 1000).toInt()
        val msg = Message.obtain(handler)
        msg.arg1 = seconds
        msg.data = Bundle().apply {
            putString("Minute", String.format("%02d", seconds / 60))
            putString("Second", String.format("%02d", seconds % 60))
        }
        handler.sendMessage(msg)
    }
}
