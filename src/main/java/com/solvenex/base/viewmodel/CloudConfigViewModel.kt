/*
 * Requests the remote config for a device through HttpLoader within the view model's scope. The
 * request carries deviceInfo.value, and its other parameters are fixed. Success goes to
 * CallbackDispatcher in mode 0 and failure goes to CloudConfigErrorHandler. Both receive the same
 * two LongRefs, so whichever one runs writes the elapsed milliseconds into entryTL.
 */
package com.solvenex.base.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.callbacks.ActionRequest
import app.common.BaseUtils
import app.model.Payload
import app.network.ApiClient
import com.solvenex.base.beans.ConfigRequestParams
import com.solvenex.base.common.BaseViewModel
import com.solvenex.base.device.CloudConfigHandler
import com.solvenex.base.helper.HttpLoader
import com.solvenex.base.helper.ObjectFactory
import kotlin.jvm.internal.Ref

class CloudConfigViewModel : BaseViewModel() {

    fun loadConfig(deviceInfo: Payload, callback: CloudConfigHandler?) {

        if(BaseUtils.debugEnabled){
            Log.d("CloudConfigViewModel", "load config")
        }

        // startTL is also passed to the ActionRequest, and both result handlers read it as the
        // start time.
        val startTL = Ref.LongRef()
        val entryTL = Ref.LongRef()

        HttpLoader.loadHttp(
            viewModelScope,
            ActionRequest(
                6,
                startTL
            ),
            {
                // Every argument is a constant except deviceInfo.value, so only the device info
                // differs between calls.
                val requestParams = ConfigRequestParams(
                    0, 0, 0, null, -1, 0, -1, null, 0L, null, -1, null, -1,
                    0, -1L, null, deviceInfo.value, -1
                )

                val requestMsg = "getConfig request $requestParams"
                if (BaseUtils.debugEnabled) {
                    Log.d("CloudConfigViewModel", requestMsg)
                }

                ApiClient.instance.apiService.getConfig(
                    requestParams
                )
            },
            CallbackDispatcher(callback, entryTL, startTL, 0),
            CloudConfigErrorHandler(callback, entryTL, startTL),
            ObjectFactory(4)
        )

    }

}
