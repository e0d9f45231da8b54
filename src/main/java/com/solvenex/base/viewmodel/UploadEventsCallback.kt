/*
 * Serves as the success callback for event uploads, with its behaviour chosen by mode. Mode 0 logs
 * the name of each uploaded AppEvent in debug builds. Any other mode appends the received list to
 * the events list it holds.
 */
package com.solvenex.base.viewmodel

import android.util.Log
import app.common.BaseUtils
import com.solvenex.base.beans.AppEvent
import com.solvenex.base.beans.BaseEvent

class UploadEventsCallback(
    private val events: ArrayList<*>,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                if(BaseUtils.debugEnabled){
                    // Items that are not AppEvent are skipped without logging.
                    for (event in events){
                        if (event is AppEvent){
                            val successMsg = "uploadEvents success evtName..>${event.eventName}"
                            if (BaseUtils.debugEnabled) {
                                Log.d("AppEventViewModel", successMsg)
                            }
                        }
                    }
                }
            }

            else -> {
                // data must be a List, and null or any other type throws ClassCastException. The
                // elements are appended without a type check, so the list can hold items of any
                // type.
                @Suppress("UNCHECKED_CAST")
                (events as ArrayList<Any?>).addAll(data as List<Any?>)
            }
        }
    }

}
