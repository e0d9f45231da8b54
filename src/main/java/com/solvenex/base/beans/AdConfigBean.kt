/*
 * Holds ad settings as two integers, a nullable string and a nested Config.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

@Keep
data class AdConfigBean(
    var blk: Int,
    var blkt: Int,
    var bId: String?,
    var cfg: Config
)
