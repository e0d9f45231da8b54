/*
 * Moves a Single's subscription onto the io scheduler and its result onto the main thread, then
 * casts the stream from T to R.
 */
package yyzd.musicplayer.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs a Single on the io scheduler and delivers it on the main thread. */
class ComposeTransformer<T, R> : SingleTransformer<T, R> {
    /**
     * No value is converted here. The cast only relabels the type, so subscribers receive the
     * upstream's T values typed as R.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<T>): SingleSource<R> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) as SingleSource<R>
}
