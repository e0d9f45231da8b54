/*
 * Hands each main-thread message by reflection to one annotated method of the target, found once
 * at construction. Once the weakly held target is collected, queued messages are dropped.
 */
package messaging

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** A main-thread handler that passes each message to [target]'s @HandleMessage method; the target is held weakly. */
class TimerHandler(target: Any) : Handler(Looper.getMainLooper()) {
    private val ref = WeakReference(target)
    /**
     * getMethods lists only public methods, inherited ones included; if none is annotated, every
     * message is ignored.
     */
    private val method = target.javaClass.methods.firstOrNull { it.isAnnotationPresent(HandleMessage::class.java) }

    override fun handleMessage(msg: Message) {
        val target = ref.get() ?: return
        method?.invoke(target, msg)
    }
}
