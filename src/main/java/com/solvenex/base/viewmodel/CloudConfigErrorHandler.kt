/*
 * Handles a failed config fetch. It logs the code and message, then gives the handler false and a
 * default AdConfigBean parsed from an empty JSON object. It then stores the elapsed time and
 * tracks CONFIG_GET_FAIL with the error details.
 */
package com.solvenex.base.viewmodel

import android.util.Log
import app.common.BaseUtils
import app.common.JsonHelper
import com.google.gson.Gson
import com.solvenex.base.beans.AdConfigBean
import com.solvenex.base.device.CloudConfigHandler
import kotlin.jvm.internal.Ref

class CloudConfigErrorHandler(private val callback: CloudConfigHandler?, private val entryTL: Ref.LongRef, private val startTL: Ref.LongRef):  Function2<String, String, Unit> {


    override fun invoke(code: String, msg: String) {
        val errorMsg = "getConfig error,code:$code,msg:$msg"
        if (BaseUtils.debugEnabled) {
            Log.e("CloudConfigViewModel", errorMsg)
        }

        // 解析失败时回调空配置
        val defaultConfig: AdConfigBean? = try {
            val jsonHelper = JsonHelper.gsonHolder.value as JsonHelper
            // The shared Gson is created on first use and left in the holder, so later calls reuse
            // it.
            if (jsonHelper.gson == null) {
                jsonHelper.gson = Gson()
            }
            jsonHelper.gson!!.fromJson(
                "{}", AdConfigBean::class.java
            )
        } catch (e: Exception) {
            val parseMsg = "parse default config error>${e.message}"
            if (BaseUtils.debugEnabled) {
                Log.e("CloudConfigViewModel", parseMsg)
            }
            null
        }

        // A null callback throws here, before the failure duration is recorded or tracked.
        callback!!.invoke(false, defaultConfig)

        // This computes the same kind of duration as the success path: the current time minus
        // startTL, stored into entryTL.
        entryTL.element = System.currentTimeMillis() - startTL.element
        BaseUtils.getInstance().tracker.trackEvent(
            "CONFIG_GET_FAIL",
            "app",
            mapOf(
                "duration" to entryTL.element,
                "error_code" to code,
                "error_msg" to msg
            )
        )

    }
}
