/*
 * Mutable holder of three non-null strings, kept from shrinking by @Keep.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

@Keep
data class PositionBean(var id:String,var tp:String,var sc:String)
