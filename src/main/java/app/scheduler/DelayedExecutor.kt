/*
 * Lazily built, synchronized singleton over one main-looper Handler; each task runs on the main
 * thread no sooner than its delay.
 */
package app.scheduler

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread after a delay.
 */
class DelayedExecutor private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    companion object {
        @JvmStatic
        val instance: DelayedExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DelayedExecutor() }
    }
}
