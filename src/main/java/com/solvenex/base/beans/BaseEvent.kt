/*
 * Defines the app, device, session and user identity fields shared by event records such as
 * AppEvent, each serialized under a short Gson key. Gson includes these inherited fields when
 * writing a subclass. It rejects a class hierarchy in which two fields share one serialized name,
 * so subclasses must not reuse these keys.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class BaseEvent {
    /**
     * sdk版本号
     */
    @SerializedName("sdk_version")
    var sdkVersion: Int = 0

    /**
     * 包名
     */
    @SerializedName("pkg")
    var pkg: String = ""

    /**
     * 版本名称
     */
    @SerializedName("vn")
    var vn: String = ""

    /**
     * 版本号
     */
    @SerializedName("vc")
    var vc: Int = 1

    /**
     * 渠道
     */
    @SerializedName("channel")
    var channel: String = "1"

    /**
     * 操作系统名称
     */
    @SerializedName("os_name")
    var osName: String = ""

    /**
     * 操作系统版本
     */
    @SerializedName("os_version")
    var osVersion: String = ""

    /**
     * 手机品牌
     */
    @SerializedName("brand")
    var brand: String = ""

    /**
     * 手机分辨率
     */
    @SerializedName("screen")
    var screen: String = ""

    /**
     * 手机型号
     */
    @SerializedName("model")
    var model: String = ""

    /**
     * 设备类型
     */
    @SerializedName("device_type")
    var deviceType: String = ""

    /**
     * 语言 zh-CN
     */
    @SerializedName("language")
    var language: String = ""

    /**
     * 注册后天数
     */
    @SerializedName("days")
    var days: Int = 0

    /**
     * 当天启动应用时长
     */
    @SerializedName("day_dura")
    var dayDuration: Long = 0L

    /**
     * 当次启动应用时长
     */
    @SerializedName("cur_dura")
    var curDuration: Long = 0L

    /**
     * 首次激活时间戳
     */
    @SerializedName("register_time")
    var registerTime: Long = 0L

    /**
     * 网络类型
     */
    @SerializedName("network_type")
    var networkType: Int = 0

    /**
     * 安装来源
     */
    @SerializedName("install_source")
    var installSource: String = ""

    /**
     * vaid/oaid
     */
    @SerializedName("oaid")
    var oaid: String = ""

    /**
     * openuid
     */
    @SerializedName("openuid")
    var openuid: String = ""

    /**
     * udid
     */
    @SerializedName("udid")
    var udid: String = ""


    /**
     * uuid
     */
    @SerializedName("uuid")
    var uuid: String = ""
    /**
     * 用户隐私授权状态
     */
    @SerializedName("privacy_state")
    var privacyState: Int = 0
}
