/*
 * BaseApp's start-up runs first, then one ActivityTracker is registered for the life of the
 * process; createCommonKey returns AdHelper.instance each time it is called.
 */
package app.player

import app.activity.ActivityTracker
import app.ads.AdHelper
import com.solvenex.base.common.BaseApp

/**
 * The application: BaseApp does the start-up work; the common key is the shared AdHelper, and the
 * app-wide activity tracker that FileUtils.isAppOnForeground reads is registered here.
 */
class PlayerApp : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    override fun createCommonKey(): AdHelper = AdHelper.instance
}
