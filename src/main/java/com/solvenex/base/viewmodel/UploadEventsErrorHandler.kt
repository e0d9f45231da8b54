/*
 * Logs the code and message of a failed event upload in debug builds, and does nothing else with
 * the failure.
 */
package com.solvenex.base.viewmodel

import android.util.Log
import app.common.BaseUtils

class UploadEventsErrorHandler : Function2<String, String, Unit> {

    override fun invoke(code: String, msg: String) {
        val errorMsg = "uploadEvents error,code:$code,msg:$msg"
        if (BaseUtils.debugEnabled) {
            Log.e("AppEventViewModel", errorMsg)
        }
    }

}
