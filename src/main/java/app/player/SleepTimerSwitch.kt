/*
 * State lives in SleepTimer's static instance and remainingMillis, which toggle always updates
 * together.
 */
package app.player

/**
 * The sleep timer's switch: [isRunning] tells whether the timer runs, [toggle] starts it for the
 * given milliseconds or, while it runs, stops it.
 */
object SleepTimerSwitch {
    @JvmStatic
    fun isRunning(): Boolean {
        val timer = SleepTimer.instance
        // A finished timer still held in instance counts as stopped, so toggle starts a new one.
        return timer != null && !timer.finished
    }

    @JvmStatic
    fun toggle(millis: Long) {
        if (isRunning()) {
            SleepTimer.instance?.cancel()
            SleepTimer.instance = null
            // Cleared along with instance so both fields describe a stopped timer.
            SleepTimer.remainingMillis = 0
        } else {
            SleepTimer.remainingMillis = millis
            SleepTimer.instance = SleepTimer(millis, 1000L).also { it.start() }
        }
    }
}
