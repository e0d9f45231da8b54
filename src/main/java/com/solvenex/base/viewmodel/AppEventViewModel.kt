/*
 * Sends a batch of events to the server's uploadEvents endpoint through HttpLoader within the view
 * model's scope. A success goes to UploadEventsCallback in mode 0 and a failure goes to
 * UploadEventsErrorHandler, and in debug builds both of them only log.
 */
package com.solvenex.base.viewmodel

import androidx.lifecycle.viewModelScope
import app.callbacks.ActionRequest
import app.network.ApiClient
import com.solvenex.base.beans.BaseEvent
import com.solvenex.base.common.BaseViewModel
import com.solvenex.base.helper.HttpLoader
import com.solvenex.base.helper.ObjectFactory

class AppEventViewModel : BaseViewModel() {

    //上传事件
    fun uploadEvents(
        eventList: ArrayList<BaseEvent>
    ) {

        HttpLoader.loadHttp(
            viewModelScope,
            ActionRequest(
                5,
                eventList
            ),
            {
                // The same list is passed to both the request and the success callback, so mode 0
                // logs exactly the events that were sent.
                ApiClient.instance.apiService.uploadEvents(eventList)
            },
            UploadEventsCallback(eventList, 0),
            UploadEventsErrorHandler(),
            ObjectFactory(4)
        )

    }

}
