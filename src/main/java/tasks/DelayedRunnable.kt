/*
 * run switches on kind and only kind 1 does anything. Finishing activities needs the application
 * to be a BaseApp, but the process is killed either way.
 */
package tasks

import android.app.Activity
import android.os.Process
import app.core.AppContext
import com.solvenex.base.common.BaseApp

/**
 * A task posted for later; kind 1 ends the app (privacy rejected): every live activity is finished
 * and the process is killed.
 */
class DelayedRunnable(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val app = AppContext.context.applicationContext as? BaseApp
                // toList walks a new list, so activities that leave the stack as they finish
                // cannot disturb the loop. Entries that are not Activities are skipped.
                app?.activityStack?.toList()?.forEach { (it as? Activity)?.finish() }
                Process.killProcess(Process.myPid())
            }
        }
    }
}
