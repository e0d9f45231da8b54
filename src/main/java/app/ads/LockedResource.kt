package app.ads

import com.bumptech.glide.load.engine.Resource

/**
 * A pooled wrapper that keeps a resource from being recycled while it is locked (the shape of
 * Glide's package-private LockedResource). AdHelper.createHolder makes the empty ones for the pool.
 */
class LockedResource : Resource<Any> {
    private var toWrap: Resource<Any>? = null
    private var isLocked = false
    private var isRecycled = false

    /** Wraps [resource] and locks it. */
    fun init(resource: Resource<Any>) {
        isRecycled = false
        isLocked = true
        toWrap = resource
    }

    /** Unlocks; a recycle asked for while locked happens now. */
    @Synchronized
    fun unlock() {
        check(isLocked) { "Already unlocked" }
        isLocked = false
        if (isRecycled) {
            recycle()
        }
    }

    override fun getResourceClass(): Class<Any> = toWrap!!.resourceClass

    override fun get(): Any = toWrap!!.get()

    override fun getSize(): Int = toWrap!!.size

    @Synchronized
    override fun recycle() {
        isRecycled = true
        if (!isLocked) {
            toWrap?.recycle()
            toWrap = null
        }
    }
}
