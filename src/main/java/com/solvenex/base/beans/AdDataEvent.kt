/*
 * Collects one ad event's bidding, slot, mediation, revenue and error details into a mutable
 * object that Gson turns into JSON. Most properties carry @SerializedName with snake_case keys.
 * Every property has a default, so the no-argument constructor lets Gson leave keys missing from
 * parsed JSON at those defaults. customData is the only nullable field.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 广告数据追踪对象
 */
@Keep
class AdDataEvent {

    /**
     * 竞价类型
     */
    @SerializedName("bidding_type")
    var biddingType: Int = 0

    /**
     * 广告位类型
     */
    @SerializedName("rit_type")
    var ritType: String = ""

    /**
     * 广告位id
     */
    @SerializedName("slot_id")
    var slotId: String = ""

    /**
     * 自定义数据
     */
    @SerializedName("custom_data")
    var customData: HashMap<String, Any>? = null

    /**
     * 错误信息
     */
    @SerializedName("err_msg")
    var errMsg: String = ""

    @SerializedName("darpu")
    var darpu: Double = 0.0

    @SerializedName("dipu")
    var dipu: Int = 0

    var mediation: Int = 0

    var ecpm: Double = 0.0

    /**
     * 多层策略唯一id
     */
    @SerializedName("segment_id")
    var segmentId: String = ""

    /**
     * 请求唯一id
     */
    @SerializedName("request_id")
    var requestId: String = ""

    /**
     * 广告位置
     */
    var position: String = ""

    /**
     * 渠道
     */
    var channel: String = ""

    /**
     * 渠道下的子渠道
     */
    @SerializedName("sub_channel")
    var subChannel: String = ""

    /**
     * 广告sdk名称
     */
    @SerializedName("sdk_name")
    var sdkName: String = ""

    @SerializedName("custom_sdk_name")
    var customSdkName: String = ""

    /**
     * 错误码
     */
    @SerializedName("err_code")
    var errCode: Int = 0

    @SerializedName("mediation_adid")
    var mediationAdId: String = ""

    /**
     * This is a String, kept apart from the Int mediation field above.
     */
    @SerializedName("mediation_type")
    var mediationType: String = ""

    @SerializedName("ab_test_id")
    var abTestId: String = ""

    @SerializedName("scenario_id")
    var scenarioId: String = ""
}
