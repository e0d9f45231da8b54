/*
 * Internal extension aliases, each forwarding straight to one member of BaseUtils, EventReporter,
 * AppEvent or AppEventViewModel with no added logic, so callers in this module can use either
 * name.
 */
package app.ad.event

import app.callback2.TaggedDispatcher
import app.common.BaseUtils
import app.common.EventReporter
import com.solvenex.base.beans.AppEvent
import com.solvenex.base.beans.BaseEvent
import com.solvenex.base.viewmodel.AppEventViewModel

// The names the reporter calls BaseUtils, the event manager and the event by.

internal fun BaseUtils.getDateKey(): String = today()

/**
 * A getter, so it reads debugEnabled afresh on each access.
 */
internal val BaseUtils.isDebug: Boolean
    get() = debugEnabled

internal fun BaseUtils.getAppEventManager(): EventReporter = getInstance()

internal val EventReporter.dispatcher: TaggedDispatcher
    get() = tracker

internal fun AppEvent.setEventData(data: Any?) {
    eventData = data
}

internal fun AppEventViewModel.postEvents(events: ArrayList<BaseEvent>) = uploadEvents(events)
