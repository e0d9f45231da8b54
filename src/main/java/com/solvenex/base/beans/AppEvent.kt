/*
 * Adds an event's name, type, free-form data and timestamp to the app and device fields inherited
 * from BaseEvent, giving one record that Gson serializes.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AppEvent : BaseEvent() {

    /**
     * 埋点名称
     */
    @SerializedName("evt_name")
    var eventName: String = ""

    /**
     * 埋点类型
     */
    @SerializedName("evt_type")
    var eventType: String = ""

    /**
     * 埋点数据
     */
    @SerializedName("evt_data")
    var eventData: Any? = null

    /**
     * 埋点时间
     */
    @SerializedName("evt_time")
    var eventTime: Long = 0L

}
