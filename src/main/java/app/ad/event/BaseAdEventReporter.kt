/*
 * Builds analytics events for ad loads, errors and shows, and posts them to the app's event
 * dispatcher. A subclass supplies getMediationType, and the caller sets mediationAdId and
 * position, or their aliases adId and sourceCode. Each report method turns those values, plus any
 * eCPM info, into one AdDataEvent through createAdDataEvent, and postEvent then wraps that in an
 * AppEvent and sends it. reportAdShow updates the per-day counters stored in MMKV before it builds
 * its event, so the event carries totals that already include that show.
 */
package app.ad.event

import android.util.Log
import app.callback2.TaggedDispatcher
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.tencent.mmkv.MMKV
import com.solvenex.base.beans.AdDataEvent
import com.solvenex.base.beans.AppEvent
import com.solvenex.base.beans.BaseEvent
import com.solvenex.base.viewmodel.AppEventViewModel
import java.math.BigDecimal
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用于广告事件 埋点统一，包括:
 * 1.数据格式统一
 */
abstract class BaseAdEventReporter {

    /**
     * Read through the isLoaded alias; no method in this class writes it.
     */
    var hasReported = false

    /**
     * An AtomicBoolean, so reads and writes made through the isPreload alias are atomic across
     * threads.
     */
    val reportedFlag = AtomicBoolean(false)

    /**
     * Holds the eCPM info passed to the most recent reportAdShow call, even when that value was
     * null.
     */
    var ecpmInfo: MediationAdEcpmInfo? = null
    var mediationAdId: String = ""
    var position: String = ""

    /** The names the ad manager uses: adId is mediationAdId, sourceCode is position. */
    var adId: String
        get() = mediationAdId
        set(value) {
            mediationAdId = value
        }

    var sourceCode: String
        get() = position
        set(value) {
            position = value
        }

    /** Whether a loaded ad was reported (hasReported), as the ad manager asks it. */
    val isLoaded: Boolean
        get() = hasReported

    /** The flag the ad manager sets for preload requests (reportedFlag). */
    val isPreload: AtomicBoolean
        get() = reportedFlag

    abstract fun getMediationType(): String

    /**
     * The this@apply and this@BaseAdEventReporter labels are needed because AdDataEvent has fields
     * with the same names, which would otherwise shadow the reporter's own fields. With a null
     * ecpmInfo, the ecpm, sdk and custom fields keep AdDataEvent's defaults, but the day counters
     * are read every time.
     */
    fun createAdDataEvent(ecpmInfo: MediationAdEcpmInfo?): AdDataEvent {
        return AdDataEvent().apply {
            mediationType = this@BaseAdEventReporter.getMediationType()
            this@apply.mediationAdId = this@BaseAdEventReporter.mediationAdId
            this@apply.position = this@BaseAdEventReporter.position
            mediation = 1
            ecpmInfo?.let {
                // A null or unparsable eCPM string becomes 0.0, so "abc" gives 0.0 instead of an
                // exception.
                ecpm = try {
                    it.ecpm?.toDouble() ?: 0.0
                } catch (e: NumberFormatException) {
                    0.0
                }
                sdkName = it.sdkName ?: ""
                customSdkName = it.customSdkName ?: ""
                slotId = it.slotId ?: ""
                biddingType = it.reqBiddingType
                errMsg = it.errorMsg ?: ""
                requestId = it.requestId ?: ""
                ritType = it.ritType ?: ""
                abTestId = it.abTestId ?: ""
                scenarioId = it.scenarioId ?: ""
                segmentId = it.segmentId ?: ""
                channel = it.channel ?: ""
                subChannel = it.subChannel ?: ""
                customData = this@BaseAdEventReporter.getCustomData(it)
            }
            // Reads back the day's show count and revenue that reportAdShow stores; the revenue
            // goes through BigDecimal before it becomes a double.
            dipu = BaseUtils.getDayIpuCount(null)
            darpu = BigDecimal(BaseUtils.getDayArpu(null)).toDouble()
        }
    }

    /**
     * 用流大赢家返回的customData为基础
     */
    private fun getCustomData(ecpmInfo: MediationAdEcpmInfo): HashMap<String, Any> {
        //customData（KEY-VALUE样式）
        return HashMap<String, Any>().apply {
            // Copies the SDK map into a new HashMap, so each event holds its own map; a null or
            // empty map gives an empty one.
            if (!ecpmInfo.customData.isNullOrEmpty()) {
                this.putAll(ecpmInfo.customData)
            }
        }
    }

    /**
     * Builds the same event as reportLoadFailed with no eCPM info, and differs only in the
     * AD_ON_ERROR tag.
     */
    fun reportAdError(errCode: Int, errMsg: String) {
        val adDataEvent = createAdDataEvent(null).apply {
            this.errCode = errCode
            this.errMsg = errMsg
        }
        postEvent("AD_ON_ERROR", adDataEvent)
    }

    fun reportLoadFailed(errCode: Int, errMsg: String) {
        val adDataEvent = createAdDataEvent(null).apply {
            this.errCode = errCode
            this.errMsg = errMsg
        }
        postEvent("AD_LOAD_FAILED", adDataEvent)
    }

    fun reportAdShow(ecpmInfo: MediationAdEcpmInfo?) {
        // 当日展示次数 +1
        val dateKey = BaseUtils.getDateKey()
        // Increments the day's show count and stores it under the date key plus "_dipu" before the
        // event is built.
        val dipuCount = BaseUtils.getDayIpuCount(dateKey) + 1
        MMKV.defaultMMKV()!!.putInt(dateKey + "_dipu", dipuCount)
        ecpmInfo?.ecpm?.let {
            try {
                // 当日收益累加 ecpm / 1000
                val date = BaseUtils.getDateKey()
                // Adds ecpm / 1000 to the day's revenue: a stored "2.5" and an ecpm of "1500" give
                // 4.0. Dividing by 1000 always terminates, so divide needs no scale. A non-numeric
                // ecpm throws NumberFormatException, which is logged; revenue then stays unchanged
                // while the show count is already incremented.
                val darpu = BigDecimal(BaseUtils.getDayArpu(date)).add(BigDecimal(it).divide(BigDecimal("1000")))
                val msg = "getDayArpu....value>$darpu"
                if (BaseUtils.isDebug) {
                    Log.d("BaseComUtils", msg)
                }
                MMKV.defaultMMKV()!!.putString(date + "_darpu", darpu.toString())
            } catch (e: NumberFormatException) {
                val msg = "get day arpu err..>${e.message}"
                if (BaseUtils.isDebug) {
                    Log.d("BaseComUtils", msg)
                }
            }
        }
        this.ecpmInfo = ecpmInfo
        val adDataEvent = createAdDataEvent(ecpmInfo)
        postEvent("AD_ON_SHOW", adDataEvent)
    }

    companion object {
        /**
         * Creates the dispatcher's AppEventViewModel on first use. It builds the AppEvent with
         * TaggedDispatcher.createEvent from eventTag and "ad", attaches the AdDataEvent, and posts
         * it as a one-element list.
         */
        fun postEvent(eventTag: String, event: AdDataEvent) {
            val dispatcher = BaseUtils.getAppEventManager().dispatcher
            val msg = "onEvent..>$eventTag"
            if (BaseUtils.isDebug) {
                Log.d("AppEventManager", msg)
            }
            val appEvent: AppEvent = TaggedDispatcher.createEvent(eventTag, "ad")
            if (dispatcher.viewModel == null) {
                dispatcher.viewModel = AppEventViewModel()
            }
            appEvent.setEventData(event)
            if (dispatcher.viewModel == null) {
                dispatcher.viewModel = AppEventViewModel()
            }
            dispatcher.viewModel?.postEvents(arrayListOf<BaseEvent>(appEvent))
        }
    }

}
