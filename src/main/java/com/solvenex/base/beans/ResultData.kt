/*
 * Generic wrapper of a status code, a message and a nullable payload of type T, starting at 0,
 * empty and null.
 */
package com.solvenex.base.beans

import androidx.annotation.Keep

/**
 * 统一返回实体.
 * 包含code状态码,提示信息以及结果对象
 */
@Keep
class ResultData<T> {

    //状态码
    var code = 0
    //返回信息
    var msg = ""
    //返回值
    var data: T? = null
    /**
     * 重写toString
     */
    override fun toString(): String {
        // Prints msg under the label message and data under the label result.
        return "ResultData{" +
                "code:" + code +
                ",message:" + msg +
                ",result:" + data +
                '}'
    }
}
