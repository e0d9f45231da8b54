/*
 * Wraps at most one resource: the getters forward to it, and recycle releases it and empties the
 * holder.
 */
package app.ads

import com.bumptech.glide.load.engine.Resource

/**
 * A pooled wrapper of a resource (the shape of Glide's package-private LockedResource).
 * AdHelper.createHolder makes the empty ones for the pool.
 */
class LockedResource : Resource<Any> {
    private var toWrap: Resource<Any>? = null

    /**
     * With nothing wrapped, the !! throws NullPointerException.
     */
    override fun getResourceClass(): Class<Any> = toWrap!!.resourceClass

    override fun get(): Any = toWrap!!.get()

    override fun getSize(): Int = toWrap!!.size

    /**
     * Synchronized so that concurrent recycles release the wrapped resource once; later calls see
     * null and do nothing.
     */
    @Synchronized
    override fun recycle() {
        toWrap?.recycle()
        toWrap = null
    }
}
