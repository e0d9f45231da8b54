/*
 * Starts a scan when its dialog button is clicked, without checking which button it was. The scan
 * result passes through ScanTaskFactory and then CallbackHandler with the selection flags, on the
 * io scheduler, and is delivered on the main thread. The given dialog is shown on subscription and
 * handed to DialogDismisser when the chain ends. The subscription is added to the scanner's
 * disposables.
 */
package app.dialogs

import android.app.Activity
import app.callback.CallbackHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedMapper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScanConfirmCallback(
    private val scanner: ScanPresenter,
    private val selection: Array<Boolean>,
    private val dialog: MaterialDialog,
    private val activity: Activity
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(p: MaterialDialog, m: DialogAction) {
        val disposable = scanner.createScanSingle()
            .flatMap(IndexedMapper<SingleSource<Any>>(4, ScanTaskFactory(scanner, 1)))
            .flatMap(IndexedMapper<SingleSource<Any>>(6, CallbackHandler(5, scanner, selection)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(IndexedConsumer(13, DialogShower(dialog, 1)))
            .doFinally(DialogDismisser(dialog, scanner, 1))
            .subscribe(IndexedConsumer(6, ErrorHandler(activity, 2)))
        scanner.disposables.add(disposable)
    }
}
