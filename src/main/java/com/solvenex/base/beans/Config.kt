/*
 * Settings nested in AdConfigBean: a nullable PositionBean list plus scalar values.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

@Keep
data class Config(
    var ads: MutableList<PositionBean>?,
    val splc: Int,
    val mrn: Int,
    val pripos: Int,
    var bfpy: Int,
    val opap: String?
)
