/*
 * Keeps process-wide activity bookkeeping once registered as lifecycle callbacks: a list of
 * created but not yet destroyed activities and a count of started but not stopped ones. Both live
 * in companion fields shared by every instance.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference
import java.util.LinkedList

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        activities.add(p0)
    }

    override fun onActivityStarted(p0: Activity) {
        // Rises on start and falls on stop, so with balanced callbacks zero means no activity is
        // currently started.
        startedCount++
    }

    override fun onActivityResumed(p0: Activity) {
        WeakReference(p0)
    }

    override fun onActivityPaused(p0: Activity) {}

    override fun onActivityStopped(p0: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

    override fun onActivityDestroyed(p0: Activity) {
        activities.remove(p0)
    }

    companion object {
        @JvmField
        var startedCount = 0

        @JvmField
        val activities: LinkedList<Activity> = LinkedList<Activity>()
    }
}
