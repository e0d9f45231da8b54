/*
 * Holder, listener and weak reference for tracking handed-out Glide resources. An
 * ActiveResourceRef points weakly at an EngineResourceHolder and copies its key and cache flag, so
 * both stay readable after the holder is collected.
 */
package app.ad.callback

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

// Glide keeps its active-resource classes package-private; these are the parts that
// SpaceCleanDownloader.activate/deactivate use.

/** A resource the engine hands out: the wrapped resource, its flags and who is told on release. */
class EngineResourceHolder(
    @JvmField val resource: Resource<*>,
    @JvmField val isMemoryCacheable: Boolean,
    @JvmField val isRecyclable: Boolean,
    @JvmField val key: Key,
    @JvmField val listener: ResourceReleaseListener,
)

/** Told when an active resource is released (Glide's onResourceReleased). */
interface ResourceReleaseListener {
    fun onResourceReleased(key: Key, resource: EngineResourceHolder)
}

/**
 * A weak reference to an active resource under its key. While the resource is memory
 * cacheable the wrapped resource is kept, so it can be cached again on release.
 */
class ActiveResourceRef(key: Key, referent: EngineResourceHolder, queue: ReferenceQueue<Any>) :
    WeakReference<Any>(referent, queue) {
    @JvmField
    val key: Key = key

    @JvmField
    val isCacheable: Boolean = referent.isMemoryCacheable

    @JvmField
    var resource: Resource<*>? = if (isCacheable) referent.resource else null
}
