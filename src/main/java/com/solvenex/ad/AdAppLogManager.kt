/*
 * Routed implementation of IAdAppLog that forwards each event name to AppLog.onEventV3 with no
 * parameters, logging it first when debug logging is on; init does nothing.
 */
package com.solvenex.ad

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.applog.AppLog
import com.solvenex.base.inf.IAdAppLog
import app.common.BaseUtils

@Route(path = "/ad/appLog", name = "AdAppLogManager")
class AdAppLogManager : IAdAppLog {

    override fun init(context: Context) {}

    override fun logEvent(eventName: String) {
        val msg = "onEvent..>$eventName"
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogManager", msg)
        }
        AppLog.onEventV3(eventName, null)
    }
}
