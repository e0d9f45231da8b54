/*
 * Runs one of twenty-six actions, chosen by the integer type and applied to the payload after
 * casting it to the type that branch expects. run() is the only entry point, and each branch hands
 * off to a private handler. Many handlers either delegate to a method on the payload or detach an
 * ad's listener and drop the ad. Two of them loop: the dispatch-queue handler drains items until
 * none remain, and the reference-queue handler blocks until its thread is interrupted. A payload
 * of the wrong type for its code fails with a ClassCastException at the cast.
 */
package app.task

import app.receiver.TaskHolder
import app.receiver.ReceiverTask
import app.util.DownloadFileUtils
import app.ad.callback.SpaceCleanDownloader
import app.ad.callback.DownloadManager
import app.ad.WinNotifier
import app.ad.DeepLinkRequest
import app.base.AppGlobals
import app.callback2.AppContextProvider
import app.callback2.ListUtils
import app.callback2.ResourceCloser
import app.jaldemex.DeepLinkConfig
import app.event.DeepLinkRouter
import app.callback.DownloadChecker
import app.ads.callback.LoaderBuilder
import dialog.DeleteTaskClickListener
import app.media.net.DispatchQueue
import app.util2.DownloadCallback
import app.log.ErrorReporter
import app.widget.SlideAnimator
import app.widget.SlideAnimatorListener
import app.ad.loader.AdLoaderBase
import app.ad.loader.KsFullVideoLoader
import app.ad.loader.AdLoaderTask
import app.ad.loader.KsInterstitialLoader
import app.ad.loader.DrawViewLoader
import app.ad.loader.KsRewardVideoLoader
import app.ad.loader.AdLoaderHolder
import app.ad.loader.AdLoaderTimer

import android.content.Context
import android.widget.Toast
import android.os.Process

import com.alibaba.android.arouter.facade.Postcard
import com.bumptech.glide.RequestManager
import app.ad.callback.ActiveResourceRef
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.ss.android.socialbase.downloader.downloader.dl
import com.ss.android.socialbase.downloader.m.z_2
import com.ss.android.socialbase.downloader.pf.m_2
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au
import com.bytedance.sdk.component.utils.wp

import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import com.ss.android.downloadlib.AdEventHandler

import yyzd.musicplayer.lyric.LrcView
import yyzd.musicplayer.R

/**
 * Runnable that performs the action selected by [type] on [payload].
 */
class TaskDispatcher(@JvmField val type: Int, @JvmField val payload: Any) : Runnable {

    override fun run() {
        // Codes 0 to 24 map to fixed handlers; any other value, negatives included, falls to the
        // else branch and treats the payload as a DownloadCallback.
        when (type) {
            0 -> handleDelayedDeepLink(payload as AppLinkCheckTask)
            1 -> handleInstallCheck(payload as DownloadChecker)
            2 -> {
                z_2.g("c", "registerDownloadReceiver tryUnRegisterTempAppInstallDownloadReceiver run inner")
                handleTaskHolderUnregisterTemp(payload as TaskHolder)
            }
            3 -> handleTaskHolderUnregister(payload as ReceiverTask)
            4 -> handleDeleteTask(payload as DeleteTaskClickListener)
            5 -> handleDispatchQueue(payload as DispatchQueue)
            6 -> handleSlideAnimation(payload as SlideAnimator)
            7 -> handleRequestManagerDestroy(payload as RequestManager)
            8 -> handleRunnableWithPriority(payload as Runnable)
            9 -> handleRequestCleanup(payload as SpaceCleanDownloader)
            // The cast to List<*> does not check element types, so elements are not verified here.
            10 -> handleTaskInfo(payload as List<*>)
            11 -> handlePlaylistChange(payload as au)
            12 -> handleDrawViewLoad(payload as DrawViewLoader)
            13 -> handleKsFullVideoShow(payload as AdLoaderHolder)
            14 -> handleKsFullVideoLoad(payload as AdLoaderTimer)
            15 -> handleKsFullVideoSuccess(payload as AdLoaderBase)
            16 -> handleKsFullVideoDestroy(payload as KsFullVideoLoader)
            17 -> handleKsInterstitialShow(payload as AdLoaderTask)
            18 -> handleKsInterstitialSuccess(payload as KsInterstitialLoader)
            19 -> handleKsInterstitialEcpm(payload as KsRewardVideoLoader)
            20 -> handleKsRewardVideoSuccess(payload as WinNotifier)
            21 -> handleKsRewardVideoDestroy(payload as Postcard)
            22 -> handleLrcViewUnlock(payload as LrcView)
            23 -> handleWebViewPause(payload as ResourceCloser)
            24 -> handleWebViewResume(payload as String)
            else -> handleCallbackComplete(payload as DownloadCallback)
        }
    }

    /**
     * The link fires only while still worthwhile: if the app is not installed the check passes,
     * otherwise it passes only while time since startTime is within the limit (setting in seconds,
     * default 3, times 1000). Example: a limit of 3 gives 3000 ms, so a task started 2500 ms ago
     * proceeds and one started 4000 ms ago does nothing.
     */
    private fun handleDelayedDeepLink(task: AppLinkCheckTask) {
        val installed = DeepLinkConfig.isAppInstalled(task.model.packageName)
        val data = task.model
        AppLinkChecker.state
        val backTimeLimit = (DeepLinkConfig.getSettings(data).optInt("app_link_opt_back_time_limit", 3) * 1000).toLong()
        val startTime = task.startTime
        val valid = !installed || backTimeLimit >= System.currentTimeMillis() - startTime
        if (valid) {
            // The default timeout is 300000 ms. Past it only a timeout event is logged; otherwise
            // the flag is set, the router is told, and app-link checking starts with the
            // configured count, default 10.
            val timeout = DeepLinkConfig.getSettings(data).optLong("app_link_check_timeout", 300000L)
            if (System.currentTimeMillis() - startTime > timeout) {
                AdEventHandler.y("deeplink_delay_timeout", null, data)
            } else {
                data.deepLinkDelayInvoked = true
                AdEventHandler.y("deeplink_delay_invoke", null, data)
                ((task.controller.request as DeepLinkRequest).router as DeepLinkRouter).onDeepLinkInvoked(true)
                AppLinkChecker.startCheck(data, DeepLinkConfig.getSettings(data).optInt("app_link_check_count", 10))
            }
        }
    }

    private fun handleInstallCheck(checker: DownloadChecker) {
        // Any throwable from the check or the follow-up call is caught and passed to wp.z, so it
        // does not leave run().
        try {
            if (checker.info.gl()) {
                m_2.g(checker.info)
            }
        } catch (ex: Throwable) {
            wp.z(ex)
        }
    }

    private fun handleTaskHolderUnregisterTemp(holder: TaskHolder) {
        // Holding the receiver's monitor serializes this block with any other code that
        // synchronizes on the same receiver object.
        synchronized(holder.installReceiver) {
            try {
                if (TaskHolder.isRegistered) {
                    dl.xl().unregisterReceiver(holder.installReceiver)
                    // The unregister callback runs only for a temporary registration, and only
                    // when a callback is set.
                    if (TaskHolder.isTempRegistered) {
                        val registerSucc = holder.registerCallback
                        registerSucc?.onUnregistered()
                    }
                }
            } catch (ex: Exception) {
                wp.z(ex)
            }
            // Both flags are cleared even when unregistering threw, so the holder always ends
            // marked unregistered; the follow-up notification below runs outside the lock.
            TaskHolder.isRegistered = false
            TaskHolder.isTempRegistered = false
        }
        z_2.g("c", "registerDownloadReceiver unRegisterDownloadReceiver")
        holder.onReceiverUnregistered()
    }

    private fun handleTaskHolderUnregister(task: ReceiverTask) = task.execute()

    private fun handleDeleteTask(listener: DeleteTaskClickListener) {
        com.ss.android.socialbase.downloader.downloader.e.g(listener.activity).dl(listener.task.getDownloadId())
    }

    private fun handleDispatchQueue(queue: DispatchQueue) {
        // Each pass takes the next item while holding the queue's lock and returns once none is
        // left, so the lock is not held while the item runs.
        while (true) {
            val item = queue.let { q ->
                synchronized(q) { q.nextItem() }
            } ?: return
            val key = item.queue
            // Reads the same payload again as the queue object used both to run the item and to
            // resubmit this runnable.
            val queueObj = payload as DispatchQueue
            // Timing is logged only when the logger accepts FINE; otherwise startNs stays -1 and
            // is never read.
            val logTiming = DispatchQueue.logger.isLoggable(Level.FINE)
            var startNs = -1L
            if (logTiming) {
                key.runner.backend
                startNs = System.nanoTime()
                DownloadFileUtils.log(item, key, "starting")
            }
            try {
                DispatchQueue.runItem(queueObj, item)
            } catch (t: Throwable) {
                // A failing item hands the loop over to a new worker before rethrowing.
                try {
                    (queueObj.backend.executor as ThreadPoolExecutor).execute(this)
                    // The finally block logs the failed run's duration either way; if execute
                    // itself throws, that exception propagates instead of t.
                    throw t
                } finally {
                    if (logTiming) {
                        key.runner.backend
                        DownloadFileUtils.log(item, key,
                            "failed a run in " + DownloadFileUtils.formatDuration(System.nanoTime() - startNs))
                    }
                }
            }
            // Reached only on success, so with logging on each item gets exactly one finished or
            // failed message.
            if (logTiming) {
                key.runner.backend
                DownloadFileUtils.log(item, key,
                    "finished run in " + DownloadFileUtils.formatDuration(System.nanoTime() - startNs))
            }
        }
    }

    private fun handleSlideAnimation(animator: SlideAnimator) {
        // The distance is a dimension resource in pixels; the view moves that far along positive X
        // while fading to fully transparent over 300 ms.
        val dist = animator.resources.getDimensionPixelSize(R.dimen.slide_out_distance).toFloat()
        animator.exitAnimator = animator.contentView.animate().translationX(dist).alpha(0f).setDuration(300L)
            .setListener(SlideAnimatorListener(1, animator))
    }

    private fun handleRequestManagerDestroy(manager: RequestManager) {
        GlideLifecycle.addSelf(manager)
    }

    private fun handleRunnableWithPriority(runnable: Runnable) {
        // Priority 10 is the platform's background priority; it is applied to the current thread
        // before the wrapped runnable runs and is not restored afterwards.
        Process.setThreadPriority(10)
        runnable.run()
    }

    private fun handleRequestCleanup(downloader: SpaceCleanDownloader) {
        // Returns only when the thread is interrupted. remove() blocks until a reference is
        // enqueued, and each one must be an ActiveResourceRef.
        while (true) {
            try {
                // A reference of another type throws ClassCastException, which is not caught here
                // and ends the loop.
                val ref = (downloader.referenceQueue as ReferenceQueue<*>).remove() as ActiveResourceRef
                downloader.cleanupReference(ref)
            } catch (e: InterruptedException) {
                // Restoring the interrupt flag before returning lets code further up this thread
                // still see the interruption.
                Thread.currentThread().interrupt()
                return
            }
        }
    }

    private fun handleTaskInfo(list: List<*>) {
        BuglyTasks.runListTask(list)
    }

    private fun handlePlaylistChange(playlist: au) {
        BuglyTasks.runHandlerTask(playlist)
    }

    private fun handleDrawViewLoad(loader: DrawViewLoader) {
        // Does nothing if there is no draw ad or the context reference yields null; otherwise
        // builds the view and reports success with the ad slot's width and height.
        if (loader.drawAd != null) {
            val ctx = loader.contextRef.get() as Context?
            if (ctx != null) {
                loader.drawView = loader.drawAd.getDrawView(ctx)
                loader.notifyRenderSuccess(loader.adSlot.width, loader.adSlot.height)
            }
        }
    }

    private fun handleKsFullVideoShow(holder: AdLoaderHolder) = holder.execute()

    private fun handleKsFullVideoLoad(timer: AdLoaderTimer) = timer.execute()

    private fun handleKsFullVideoSuccess(base: AdLoaderBase) = base.execute()

    private fun handleKsFullVideoDestroy(fullVideoLoader: KsFullVideoLoader) {
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
        // The listener is cleared before the ad is dropped, so the ad holds no listener from this
        // loader; a second call finds null and only logs.
        if (fullVideoLoader.fullScreenVideoAd != null) {
            fullVideoLoader.fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(null)
            fullVideoLoader.fullScreenVideoAd = null
        }
    }

    private fun handleKsInterstitialShow(task: AdLoaderTask) = task.execute()

    private fun handleKsInterstitialSuccess(interstitialLoader: KsInterstitialLoader) {
        val interstitialAd = interstitialLoader.interstitialAd
        // Same detach-then-clear order as the full-screen case; a repeated call finds null and
        // does nothing.
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(null)
            interstitialLoader.interstitialAd = null
        }
    }

    private fun handleKsInterstitialEcpm(rewardVideoLoader: KsRewardVideoLoader) {
        val ksRewardVideoAd = rewardVideoLoader.rewardVideoAd
        // Same pattern for the reward ad: detach its listener, then clear the field.
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd.setRewardAdInteractionListener(null)
            rewardVideoLoader.rewardVideoAd = null
        }
    }

    private fun handleKsRewardVideoSuccess(notifier: WinNotifier) {
        // The cpm value is converted with toInt before being sent.
        notifier.ad.sendWinNotification(notifier.getCpm().toInt())
    }

    private fun handleKsRewardVideoDestroy(postcard: Postcard) {
        // Shows a long toast on the application context naming the path and group of the postcard
        // that matched no route.
        val app = AppGlobals.app
        Toast.makeText(
            app, "There's no route matched!\n Path = [" + postcard.path + "]\n Group = [" + postcard.group + "]",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun handleLrcViewUnlock(lrcView: LrcView) {
        lrcView.callback
    }

    private fun handleWebViewPause(closer: ResourceCloser) = closer.close()

    private fun handleWebViewResume(taskid: String) {
        // The failure toast is shown first, even when the task id is unknown and the method
        // returns right after.
        AppContextProvider.getDownloadUIFactory().showToastWithDuration(3, AppContextProvider.getContext(), null,
            "下载失败，请重试！", null, 0)
        val downloadTask = DownloadManager.getInstance().getDownloadTaskInfo(taskid) ?: return
        val dataSourcesMap = downloadTask.statusListeners
        // With no registered listeners nothing happens beyond the toast; otherwise the listener
        // values are copied into a list before notifying.
        if (dataSourcesMap.size == 0) return
        val dataSources = ListUtils.valuesToList(dataSourcesMap) as ArrayList<LoaderBuilder>
        for (ds in dataSources) ds.onDownloadFailed()
        // The code -4 is passed only after every listener was told; a null download info skips
        // this step.
        downloadTask.downloadInfo?.a(-4)
    }

    private fun handleCallbackComplete(callback: DownloadCallback) {
        try {
            DownloadCallback.loadPreferences(callback)
        } catch (e: Exception) {
            // A failure while loading is reported with a false first argument and is not rethrown.
            ErrorReporter.report(false, e, "读取sp出错")
        }
    }
}
