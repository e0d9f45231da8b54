/*
 * One method, and implementers must accept a null activity, which the parameter type allows.
 */
package app.ads

import androidx.fragment.app.FragmentActivity

/**
 * Waits for an activity's first frame before hardware bitmaps are allowed (the shape of Glide's
 * package-private FrameWaiter).
 */
interface FrameWaiter {
    fun registerSelf(activity: FragmentActivity?)
}
