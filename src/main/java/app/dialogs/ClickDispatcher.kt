/*
 * Routes taps on the scan screen's views to a ScanPresenter, with the action number fixed at
 * construction. Action 0 refreshes, and 1 loads playlists off the main thread and hands them to a
 * callback. Action 2 runs a scan behind a loading dialog, and any other value calls
 * ScanPresenter.cancelAll. Each subscription started here is added to the presenter's disposables.
 */
package app.dialogs

import android.view.View
import app.callback.CallbackHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedMapper
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import yyzd.musicplayer.R

class ClickDispatcher(
    private val target: ScanPresenter,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> target.refresh()
            1 -> {
                // The activity is held through a reference that may have been cleared. In that
                // case the tap is ignored and nothing is subscribed.
                val activity = target.activityRef.get() ?: return
                val disposable = target.repository.loadPlaylists()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        IndexedConsumer(7, CallbackHandler(2, activity, target)),
                        IndexedConsumer(8, ErrorHandler(activity, 0))
                    )
                target.disposables.add(disposable)
            }
            2 -> {
                val activity = target.activityRef.get() ?: return
                // The dialog is built here but shown only on subscription, via doOnSubscribe. It
                // is handed to DialogDismisser in doFinally, which runs after success, error or
                // disposal.
                val loadingDialog =
                    com.bumptech.glide.AppHelpers.showDialog(activity, activity.getString(R.string.loading)).build()
                // The scan result is flat-mapped through ScanTaskFactory on the io scheduler and
                // delivered on the main thread. The presenter itself is the success consumer.
                val searchDisposable = target.createScanSingle()
                    .flatMap(IndexedMapper<SingleSource<Any>>(1, ScanTaskFactory(target, 0)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(IndexedConsumer(9, DialogShower(loadingDialog, 0)))
                    .doFinally(DialogDismisser(loadingDialog, target, 0))
                    .subscribe(IndexedConsumer(10, target))
                target.disposables.add(searchDisposable)
            }
            else -> ScanPresenter.cancelAll(target)
        }
    }
}
