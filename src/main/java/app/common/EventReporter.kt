/*
 * Builds app analytics events and sends them through tracker under the "app" category, each with a
 * small property map. One shared instance is created lazily by ObjectFactory(18) and returned by
 * BaseUtils.getInstance. reportAppStart reads the launch count and privacy-agreement flag from
 * MMKV and the install time from BaseUtils, then reports them.
 */
package app.common

import android.util.Log
import app.callback2.TaggedDispatcher
import app.media.net.ProtocolAndCacheHelper
import com.tencent.mmkv.MMKV
import com.solvenex.base.helper.ObjectFactory
import java.math.BigDecimal
import java.math.RoundingMode

class EventReporter {

    val tracker = TaggedDispatcher(18, false)

    /** The name the OAID callback reports through; the same as [tracker]. */
    val reporter: TaggedDispatcher
        get() = tracker
    /**
     * Set on the first reportAppStart call only, so later calls report the same launch time.
     */
    private var launchTimeMillis = 0L

    fun showPrivacyDialog(pageName: String) {
        val props = mapOf(
            "name" to "DLG_PRIVACY",
            "page_name" to pageName
        )
        tracker.trackEvent("DLG_SHOW", "app", props)
    }

    fun onPageCreate(name: String) {
        if (name.isEmpty()) return
        val props = mapOf("name" to name)
        tracker.trackEvent("PAGE_ON_CREATE", "app", props)
    }

    fun onPageDestroy(name: String, duration: Long) {
        // Durations of 0 or less, or above one hour (3,600,000 ms), are dropped without an event.
        if (duration <= 0 || duration > 3_600_000L) return
        val props = mapOf("name" to name, "duration" to duration)
        tracker.trackEvent("PAGE_ON_DESTROY", "app", props)
    }

    fun onFeedbackEvent(type: Int, content: String, contact: String) {
        val props = mapOf("type" to type, "content" to content, "contact" to contact)
        tracker.trackEvent("FEEDBACK", "app", props)
    }

    fun reportAppStart() {
        if (launchTimeMillis == 0L) {
            launchTimeMillis = System.currentTimeMillis()
        }
        val prefs = BaseUtils.prefsStore
        val count = MMKV.defaultMMKV().decodeInt("sp_launch_count", 0)
        val firstInstallTime = BaseUtils.getFirstInstallTime()
        // milliseconds per day
        val days = (System.currentTimeMillis() - firstInstallTime) / 8.64E7f
        // A device clock set earlier than the install time would make this negative, so it is
        // clamped to 0.
        val daysClamped = if (days < 0) 0f else days
        // Rounds half-up to one decimal, so 2.46 days is reported as 2.5.
        val retainDays = BigDecimal(daysClamped.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat()
        val log = "time...>${BaseUtils.getFirstInstallTime()}..>$retainDays"
        if (BaseUtils.debugEnabled) Log.d("TestDemo1", log)

        // The event name records whether the privacy agreement was accepted: APP_START if so,
        // APP_START0 if not.
        val eventKey = if (ProtocolAndCacheHelper.readMmkvBoolean(prefs, "sp_agree_privacy")) "APP_START" else "APP_START0"
        val props = mapOf(
            "count" to count,
            "retain_day" to retainDays,
            "launch_time" to (launchTimeMillis / 1000)
        )
        tracker.trackEvent(eventKey, "app", props)
    }

    companion object {
        /**
         * The synchronized lazy creates the instance once, even when several threads ask for it
         * first.
         */
        val instanceHolder: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ObjectFactory(18))
    }
}
