/*
 * Each call looks up the static method by name and parameter type, makes it accessible and invokes
 * it with a null receiver. A missing method throws NoSuchMethodException, and errors inside it
 * arrive wrapped in InvocationTargetException.
 */
package app.task

import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au

/**
 * Bodies of two Bugly background tasks, which Bugly keeps package-private (ag.c over a list of
 * records and au.a over its handler), reached reflectively.
 */
object BuglyTasks {
    @JvmStatic
    fun runListTask(list: List<*>) {
        val method = ag::class.java.getDeclaredMethod("c", List::class.java)
        method.isAccessible = true
        method.invoke(null, list)
    }

    @JvmStatic
    fun runHandlerTask(handler: au) {
        val method = au::class.java.getDeclaredMethod("a", au::class.java)
        method.isAccessible = true
        method.invoke(null, handler)
    }
}
