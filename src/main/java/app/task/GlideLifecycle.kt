/*
 * On each call the manager's private lifecycle field is read by reflection, and the manager is
 * added to it as its own listener; a renamed field fails with NoSuchFieldException.
 */
package app.task

import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle

/**
 * Glide's step that adds a request manager to the lifecycle it was made for. Glide keeps that
 * lifecycle field package-private, so it is read reflectively.
 */
object GlideLifecycle {
    @JvmStatic
    fun addSelf(manager: RequestManager) {
        val field = RequestManager::class.java.getDeclaredField("lifecycle")
        field.isAccessible = true
        (field.get(manager) as Lifecycle).addListener(manager)
    }
}
