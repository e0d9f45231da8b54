/*
 * Keeps the type and only switches threads: subscribeOn runs the upstream on io, and observeOn
 * delivers success or error on the Android main thread.
 */
package yyzd.musicplayer.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the work on the io scheduler and delivers the result on the main thread. */
class RxTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
