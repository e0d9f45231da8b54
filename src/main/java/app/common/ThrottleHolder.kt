/*
 * A single ClickThrottle serves the whole app through both properties, so all callers share one
 * last-accepted time, measured on the monotonic elapsedRealtime clock.
 */
package app.common

import android.os.SystemClock

/**
 * The shared click throttle: a tap counts as fast when it comes within the interval after the last
 * accepted one.
 */
object ThrottleHolder {

    class ClickThrottle {
        val defaultInterval = 500L
        val interval: Long get() = defaultInterval
        private var lastClickTime = 0L

        fun isFastClick(intervalMillis: Long): Boolean {
            val now = SystemClock.elapsedRealtime()
            // A rejected tap leaves lastClickTime unchanged: with 500, taps at 1000, 1300 and 1600
            // give false, true and false.
            if (lastClickTime != 0L && now - lastClickTime < intervalMillis) {
                return true
            }
            lastClickTime = now
            return false
        }
    }

    @JvmField
    val clickThrottle = ClickThrottle()

    val throttle: ClickThrottle get() = clickThrottle
}
