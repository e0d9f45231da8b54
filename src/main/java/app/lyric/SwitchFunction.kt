package app.lyric

import io.reactivex.SingleSource
import io.reactivex.functions.Function

// 把 Kotlin 函数适配为 RxJava 的 Function，kind 决定结果的类型
@Suppress("UNCHECKED_CAST")
class SwitchFunction(val kind :Int, val function : Function1<Any?, Any?>): Function<Any, SingleSource<Any?>> {
    /**
     * Typed for flatMap: kinds 0, 4, 7, 8 and any unknown kind must return a SingleSource. Kinds
     * 1, 2, 3, 5 and 6 must return a List, which cannot be passed on as a SingleSource, so they
     * throw. A null or mismatched result throws.
     */
    override fun apply(obj: Any): SingleSource<Any?> {
        when(kind) {
            0 -> return function.invoke(obj) as SingleSource<Any?>
            1 -> return function.invoke(obj) as List<*> as SingleSource<Any?>
            2 -> return function.invoke(obj) as List<*> as SingleSource<Any?>
            3 -> return function.invoke(obj) as List<*> as SingleSource<Any?>
            4 -> return function.invoke(obj) as SingleSource<Any?>
            5 -> return function.invoke(obj) as List<*> as SingleSource<Any?>
            6 -> return function.invoke(obj) as List<*> as SingleSource<Any?>
            7 -> return function.invoke(obj) as SingleSource<Any?>
            8 -> return function.invoke(obj) as SingleSource<Any?>
            else -> return function.invoke(obj) as SingleSource<Any?>
        }
    }
}
