package app.player

/**
 * The sleep timer's switch, under the name its callers use (they import it as
 * kotlin.collections.z_2): [l] tells whether the timer runs, [x] starts it for the given
 * milliseconds or, while it runs, stops it.
 */
object z_2 {
    @JvmStatic
    fun l(): Boolean {
        val timer = SleepTimer.instance
        return timer != null && !timer.finished
    }

    @JvmStatic
    fun x(millis: Long) {
        if (l()) {
            SleepTimer.instance?.cancel()
            SleepTimer.instance = null
            SleepTimer.remainingMillis = 0
        } else {
            SleepTimer.remainingMillis = millis
            SleepTimer.instance = SleepTimer(millis, 1000L).also { it.start() }
        }
    }
}
