/*
 * Immutable holder of eighteen values, each an Int, a Long or a nullable String; @Keep stops code
 * shrinking from removing or renaming the class, so its property names stay as written.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

@Keep
data class ConfigRequestParams(val pxy:Int,
                               val vpn:Int,
                               val rc:Int,
                               val bId:String?,
                               val aed:Int,
                               val cl:Int,
                               val ich:Int,
                               val vn:String?,
                               val vc:Long,
                               val cu:String?,
                               val rt:Int,
                               val act:String?,
                               val hsmd:Int,
                               val cht:Int,
                               val st:Long,
                               val md:String?,
                               val od:String?,
                               val iethc:Int
)
