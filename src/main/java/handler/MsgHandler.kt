package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import java.lang.reflect.Method

/**
 * A main-thread Handler that passes each message to the owner's method marked [OnHandleMessage]
 * (taking one Message). The owner is held weakly, so a queued message does not keep it alive.
 */
class MsgHandler(owner: Any) : Handler(Looper.getMainLooper()) {
    private val ownerRef = WeakReference(owner)
    private val method: Method? = owner.javaClass.methods.firstOrNull {
        it.isAnnotationPresent(OnHandleMessage::class.java) && it.parameterTypes.size == 1 &&
            it.parameterTypes[0] == Message::class.java
    }

    override fun handleMessage(msg: Message) {
        val owner = ownerRef.get() ?: return
        method?.invoke(owner, msg)
    }
}
