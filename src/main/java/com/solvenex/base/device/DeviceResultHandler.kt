/*
 * Routes one ResultCallback result by type. Type 0 stores an OAID and passes the shared config
 * store on, type 1 reports app start for a token, and any other type reports privacy agreement.
 * Each branch casts value to String and callback to its own class, so a mismatched pairing throws
 * at the cast.
 */
package com.solvenex.base.device

import android.util.Log
import app.callback.CallbackHandler
import com.solvenex.base.helper.InitState
import app.common.BaseUtils
import app.model.ResultCallback
import app.privacy.PrivacyDialog

class DeviceResultHandler(
    private val type: Int,
    private val callback: Any
) : ResultCallback {
    override fun onResult(value: Any) {
        when (type) {
            0 -> {
                val oaid = value as String
                if (BaseUtils.debugEnabled) {
                    Log.d("DeviceInfoManager", "getDeviceInfoSync 11")
                }
                // oaidReady is true only for a non-empty OAID, yet the store value is overwritten
                // even with an empty one.
                DeviceInfoManager.oaidReady = oaid.isNotEmpty()
                // apply returns the store object itself, so the callback receives the shared
                // configStore.
                val info = DeviceInfoManager.configStore.apply { this.value = oaid }
                val msg = info.toString()
                if (BaseUtils.debugEnabled) {
                    Log.d("BaseLog", msg)
                }
                @Suppress("UNCHECKED_CAST")
                (callback as CallbackHandler).invoke(info)
            }

            1 -> {
                val token = value as String
                val callback = callback as InitState
                // App start is reported only when the state is enabled and the token is non-empty.
                if (callback.enabled) {
                    if (token.isNotEmpty()) {
                        BaseUtils.getInstance().reportAppStart()
                    }
                }
            }

            else -> {
                val oaid = value as String
                BaseUtils.getInstance().tracker.trackEvent(
                    "PRIVACY_AGREE",
                    "app", mapOf(
                        "blkt" to DeviceInfoManager.blkt,
                        "view_info" to (callback as PrivacyDialog).viewState
                    )
                )
            }
        }
    }
}
