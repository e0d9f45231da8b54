package app.lyric

import io.reactivex.SingleSource
import io.reactivex.functions.Function

// 把 Kotlin 函数适配为 RxJava 的 Function，kind 决定结果的类型
class SwitchFunction(val kind :Int, val function : Function1<Any?, Any?>): Function<Any, Any> {
    /**
     * Kinds 0, 4, 7, 8 and any unknown kind must return a SingleSource. Kinds 1, 2, 3, 5 and 6
     * must return a List. A null or mismatched result throws.
     */
    override fun apply(obj: Any): Any {
        when(kind) {
            0 -> return function.invoke(obj) as SingleSource<*>
            1 -> return function.invoke(obj) as List<*>
            2 -> return function.invoke(obj) as List<*>
            3 -> return function.invoke(obj) as List<*>
            4 -> return function.invoke(obj) as SingleSource<*>
            5 -> return function.invoke(obj) as List<*>
            6 -> return function.invoke(obj) as List<*>
            7 -> return function.invoke(obj) as SingleSource<*>
            8 -> return function.invoke(obj) as SingleSource<*>
            else -> return function.invoke(obj) as SingleSource<*>
        }
    }
}
