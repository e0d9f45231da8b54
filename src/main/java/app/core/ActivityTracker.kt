/*
 * Mirrors activity lifecycles into app.activityStack: once registered as lifecycle callbacks, each
 * created activity is pushed onto it and removed again when destroyed, with the component name
 * logged only while BaseUtils.debugEnabled is set.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.common.BaseUtils
import com.solvenex.base.common.BaseApp

class ActivityTracker(val app: BaseApp) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The message is built on every call, even when debug logging is off.
        val msg = "onActivityCreated${activity.componentName}"
        if (BaseUtils.debugEnabled) {
            Log.d("registerLifecycleCallback", msg)
        }
        // Only onActivityDestroyed removes it, so paused or stopped activities stay on the stack.
        app.activityStack.push(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val msg = "onActivityDestroyed${activity.componentName}"
        if (BaseUtils.debugEnabled) {
            Log.d("registerLifecycleCallback", msg)
        }
        app.activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
