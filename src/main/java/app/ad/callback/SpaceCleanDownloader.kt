/*
 * Serves several unrelated roles through one class whose four untyped fields are cast to whatever
 * each role needs: lazily built executors, a key-to-reference map of active resources, a storage
 * check before a download that may clear caches, and a listener for the landing download dialog.
 * The constructor that filled the fields decides which methods can run without a
 * ClassCastException; the clean-space methods need the MainHandler, ClickRequest and two
 * AtomicBoolean constructor. In that flow cleanSpaceBeforeDownload resets both flags, runs
 * cleanSpaceForDownload directly or after a fetch of the file head, and posts a delayed completion
 * task; when the feature is off it completes the listener at once.
 */
package app.ad.callback

import actions.PendingAction
import admodel.AdDownloadModel
import android.content.DialogInterface
import android.text.TextUtils
import callbacks.DispatchCallback
import cleanspace.CleanSpaceListeners
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bytedance.sdk.component.utils.wp
import com.bytedance.sdk.component.uy.a.a_2
import com.bytedance.sdk.component.uy.a.gc
import com.ss.android.socialbase.downloader.fo.z.g_2
import com.ss.android.downloadlib.AdEventHandler
import com.ss.android.socialbase.downloader.v.z_2
import downloadapi.DownloadController
import downloadapi.DownloadEventConfig
import downloadapi.DownloadModel
import downloadcore.CleanSpaceCallback
import downloadcore.FetchApkHeadCallback
import downloadcore.GlobalInfo
import downloadutil.DownloadUtils
import downloadutil.MainHandler
import executors.BackgroundExecutor
import java.lang.ref.ReferenceQueue
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.coroutines.channels.Channel
import landing.DownloadDialogListener
import applink.ClickRequest
import applink.DeepLinkManager
import nativemodel.NativeDownloadModel
import org.json.JSONException
import org.json.JSONObject
import runners.DispatchRunnable
import storage.StorageCleaner
import tasks.DispatchTask

class SpaceCleanDownloader : DownloadDialogListener {
    // Each field holds a different kind of object depending on which role this instance serves.
    @JvmField
    var handler: Any? = null
    @JvmField
    var activeResources: Any? = null
    @JvmField
    var referenceQueue: Any? = null
    @JvmField
    var engineCallback: Any? = null

    /**
     * Throws ClassCastException when function or function1 is not a function of three arguments.
     */
    constructor(channel: Channel<*>, function: Function3<*, *, *, *>, function1: Function3<*, *, *, *>, function2: Function3<*, *, *, *>) {
        this.handler = channel
        activeResources = TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 3)
        referenceQueue = TypeIntrinsics.beforeCheckcastToFunctionOfArity(function1, 3)
        engineCallback = function2
    }

    /**
     * Leaves every field null, which the lazy pool methods treat as "not created yet".
     */
    constructor()

    /**
     * The clean-space role: handler posts the deferred completion, activeResources is the ad's
     * click request, referenceQueue is set while a space check runs and engineCallback is the
     * completion flag, both cleared at the start of cleanSpaceBeforeDownload.
     */
    constructor(mainHandler: MainHandler, request: ClickRequest, checking: AtomicBoolean, completed: AtomicBoolean) {
        handler = mainHandler
        activeResources = request
        referenceQueue = checking
        engineCallback = completed
    }

    /**
     * The field is checked once without the lock and again under the class-wide lock, so two
     * callers racing past the first check still build only one pool.
     */
    fun getScheduledExecutor(): ScheduledExecutorService {
        if (engineCallback as gc? == null) {
            synchronized(SpaceCleanDownloader::class.java) {
                if (engineCallback as gc? == null) {
                    engineCallback = gc(0, z_2(LandingDownloadManager::class.java.name + "-ScheduledThreadPool"))
                }
            }
        }
        return engineCallback as gc
    }

    /**
     * If the key already has an entry, the replaced reference gets its resource nulled and is
     * cleared first. A later deactivate of that old reference then returns at the null check
     * without calling engineCallback.
     */
    @Synchronized
    fun activate(key: Key, resource: EngineResourceHolder) {
        // Registering the reference with the shared queue is what later lets it be found and
        // passed to cleanupReference.
        val activeRef = ActiveResourceRef(key, resource, referenceQueue as ReferenceQueue<Any>)
        val removed = (activeResources as HashMap<Key, ActiveResourceRef>).put(key, activeRef)
        if (removed != null) {
            removed.resource = null
            removed.clear()
        }
    }

    /**
     * The map removal and the reads of isCacheable and resource happen under the lock. The
     * engineCallback call happens outside it. Nothing is passed on when isCacheable is false
     * or resource is null.
     */
    fun deactivate(activeRef: ActiveResourceRef) {
        val resource: Resource<*>
        synchronized(this) {
            (activeResources as HashMap<Key, ActiveResourceRef>).remove(activeRef.key)
            // An entry that is not cacheable is still removed from the map before this return.
            if (!activeRef.isCacheable) return
            resource = activeRef.resource ?: return
        }
        // The resource is wrapped in a new holder under the same key, and that holder is what the
        // listener receives.
        val cached = EngineResourceHolder(resource, true, false, activeRef.key, engineCallback as ResourceReleaseListener)
        (engineCallback as ResourceReleaseListener).onResourceReleased(activeRef.key, cached)
    }

    /** The name the reference-queue cleaner uses for [deactivate]. */
    fun cleanupReference(activeRef: ActiveResourceRef) = deactivate(activeRef)

    fun executeIo(r: Runnable) {
        if (activeResources as a_2? == null) {
            synchronized(SpaceCleanDownloader::class.java) {
                if (activeResources as a_2? == null) {
                    // Thread names carry the "-IOThreadPool" suffix, which tells these threads
                    // apart from the CPU and scheduled pools.
                    activeResources = a_2(0, Int.MAX_VALUE, 30L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), z_2(LandingDownloadManager::class.java.name + "-IOThreadPool"))
                }
            }
        }
        (activeResources as a_2).execute(r)
    }

    override fun onCancelLanding(dialog: DialogInterface) {
        // Reports the cancel event but leaves the dialog open, unlike onCancel.
        AdEventHandler.u("landing_download_dialog_cancel", handler as DownloadModel, activeResources as DownloadEventConfig, referenceQueue as DownloadController)
    }

    fun cleanSpaceBeforeDownload(downloadId: Int, fetchHead: Long, androidId: Long, listener: CleanSpaceCallback) {
        (engineCallback as AtomicBoolean).set(false)
        // Both the per-download enable check and a switch value of exactly 1 are required; any
        // other value skips the check and calls onComplete synchronously.
        if (DownloadUtils.isCleanSpaceEnabled(downloadId) && com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("clean_space_before_download_switch", 0L) == 1L) {
            val defaultTimeout = com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("clean_fetch_apk_head_time_out", 800L)
            // Stays 0 when neither check below starts, so the completion task is posted with no
            // delay.
            var timeoutMillis = 0L
            (referenceQueue as AtomicBoolean).set(false)
            val downloadModel = (activeResources as ClickRequest).model
            val downloadUrl = (downloadModel as AdDownloadModel).downloadUrl
            var info: NativeDownloadModel? = null
            if (!downloadUrl.isNullOrEmpty()) {
                // Reuses the first stored model with the same URL; an empty or null URL skips the
                // search and always leads to a new model.
                for (download in DeepLinkManager.instance.models.values) {
                    if (download != null && downloadUrl == download.downloadUrl) {
                        info = download
                        break
                    }
                }
            }
            if (info == null) {
                val request = activeResources as ClickRequest
                // The new model is created with 0 and added to the manager, so a later call with
                // the same URL finds it here.
                info = NativeDownloadModel(request.model, request.eventConfig, request.controller, 0)
                DeepLinkManager.instance.add(info)
            }
            GlobalInfo.config
            val notificationId = info.downloadUrl
            var config = CleanSpaceListeners.getInstance()
            // Drops any PendingAction that an earlier run of cleanSpaceForDownload stored under
            // this URL.
            if (!TextUtils.isEmpty(notificationId)) {
                config.listeners.remove(notificationId)
            }
            val cleanFetchApkSwitch = com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("clean_fetch_apk_switch", 0L) == 1L
            // A positive value runs the space check synchronously on this thread. Otherwise, when
            // the fetch switch is on, the check waits on an asynchronous head fetch through
            // FetchApkHeadCallback. In both cases the completion is delayed by the configured
            // timeout.
            if (androidId > 0) {
                cleanSpaceForDownload(downloadId, androidId, info, fetchHead, listener)
                timeoutMillis = defaultTimeout
            } else if (cleanFetchApkSwitch) {
                val bool = FetchApkHeadCallback(this, downloadId, downloadUrl, info, fetchHead, listener)
                g_2.z(downloadUrl, DispatchCallback(22, this, bool, false))
                timeoutMillis = defaultTimeout
            }
            (handler as MainHandler).postDelayed(DispatchTask(12, this, listener), timeoutMillis)
        } else {
            listener.onComplete()
        }
    }

    fun cleanSpaceForDownload(downloadId: Int, fetchHead: Long, info: NativeDownloadModel, androidId: Long, listener: CleanSpaceCallback) {
        (referenceQueue as AtomicBoolean).set(true)
        // A size of zero or less skips every check and cleanup and only posts the listener
        // runnable at the end.
        if (fetchHead > 0) {
            val appJson = JSONObject()
            try {
                appJson.putOpt("apk_size", fetchHead)
            } catch (e: JSONException) {
                wp.z(e)
            }

            // Adds the configured ratio to the size, then the minimum storage, minus androidId;
            // for example 100,000,000 with ratio 0.5, storage_min_size 20,000,000 and androidId
            // 30,000,000 gives 150,000,000 + 20,000,000 − 30,000,000 = 140,000,000.
            val needSize = ((fetchHead * (com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("clean_min_install_size", 0.0) + 1.0)).toLong() +
                            (com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("storage_min_size", 0L) - androidId))
            val preInstallAvailable = DownloadUtils.getAvailableSpace()
            if (preInstallAvailable < needSize) {
                try {
                    appJson.putOpt("available_space", preInstallAvailable)
                    appJson.putOpt("apk_download_need_size", needSize)
                } catch (e: JSONException) {
                    wp.z(e)
                }
                AdEventHandler.y("clean_space_no_enough_for_download", appJson, info)
                // Measured again after the report so that quite_clean_size covers only the cache
                // clearing below.
                val preQuiteCleanSize = DownloadUtils.getAvailableSpace()
                GlobalInfo.config
                StorageCleaner.clearAppCache()
                StorageCleaner.clearDownloadCache()
                // Reads the switch by info.downloadId rather than the downloadId parameter, and
                // deletes the external cache directory only when the value is exactly 1.
                if (com.ss.android.socialbase.downloader.i.z_2.z(info.downloadId).z("clean_app_cache_dir", 0) == 1) {
                    val context = GlobalInfo.getContext()
                    if (context != null) {
                        val cacheDir = context.externalCacheDir
                        if (cacheDir != null) {
                            try {
                                StorageCleaner.deleteDirectory(cacheDir.path)
                            } catch (e: Exception) {
                                wp.z(e)
                            }
                        }
                    }
                }
                val postQuiteCleanSize = DownloadUtils.getAvailableSpace()
                val quiteCleanJson = JSONObject()
                try {
                    quiteCleanJson.putOpt("quite_clean_size", postQuiteCleanSize - preQuiteCleanSize)
                } catch (e: JSONException) {
                    wp.z(e)
                }
                AdEventHandler.y("clean_quite_finish", quiteCleanJson, info)
                val afterQuietAvailable = DownloadUtils.getAvailableSpace()
                // Still short after clearing: a PendingAction is stored under the URL for
                // cleanSpaceBeforeDownload to remove on its next run, and a window event with
                // result 3 is logged if clean-space is enabled.
                if (afterQuietAvailable < needSize) {
                    val key = info.downloadUrl
                    var configmanager = CleanSpaceListeners.getInstance()
                    var record = PendingAction(17)
                    if (!TextUtils.isEmpty(key)) {
                        configmanager.listeners.put(key, record)
                    }
                    if (DownloadUtils.isCleanSpaceEnabled(downloadId)) {
                        GlobalInfo.config
                        var quietclean = JSONObject()
                        try {
                            quietclean.putOpt("show_dialog_result", 3)
                        } catch (e2: JSONException) {
                            wp.z(e2)
                        }
                        AdEventHandler.y("cleanspace_window_show", quietclean, info)
                    }
                } else {
                    info.cleanSpaceResult = "1"
                    DeepLinkManager.instance.save(info)
                    val finalQuiteCleanSize = afterQuietAvailable - preInstallAvailable
                    try {
                        appJson.putOpt("quite_clean_size", finalQuiteCleanSize)
                    } catch (e: JSONException) {
                        wp.z(e)
                    }
                    AdEventHandler.y("cleanspace_download_after_quite_clean", appJson, info)
                }
            }
        }

        (handler as MainHandler).post(DispatchRunnable(23, listener))
    }

    override fun onCancel(dialog: DialogInterface) {
        AdEventHandler.u("landing_download_dialog_cancel", handler as DownloadModel, activeResources as DownloadEventConfig, referenceQueue as DownloadController)
        // Reports the same event as onCancelLanding and also dismisses the dialog.
        dialog.dismiss()
    }

    fun scheduleDelayed(r: Runnable, millis: Long) {
        try {
            getScheduledExecutor().schedule(r, millis, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            // A failure to schedule is only logged, so the runnable never runs and the caller is
            // not told.
            wp.z(t)
        }
    }

    fun executeCpu(cpuJob: Runnable, callerIsPrimary: Boolean) {
        // Runs inline only when callerIsPrimary is true and the caller is off the main thread; a
        // call from the main thread, or any call with false, goes to the pool.
        if (!callerIsPrimary || DownloadUtils.isMainThread()) {
            // The field is read once here, and the lock below reads it again before creating the
            // pool.
            var localhandler = handler as a_2?
            if (localhandler == null) {
                synchronized(SpaceCleanDownloader::class.java) {
                    if (handler as a_2? == null) {
                        handler = a_2(
                            0,
                            Int.MAX_VALUE,
                            30,
                            TimeUnit.SECONDS,
                            SynchronousQueue<Runnable>(),
                            z_2(LandingDownloadManager::class.java.name + "-CPUThreadPool")
                        )
                    }
                }
            }
            (handler as a_2).execute(cpuJob)
        } else {
            cpuJob.run()
        }
    }

    override fun onConfirm(dialog: DialogInterface) {
        // In this role handler is the download model, activeResources the event config,
        // referenceQueue the controller and engineCallback the controller that supplies the
        // manager.
        val manager = (engineCallback as LandingDownloadController).manager as LandingDownloadManager
        val model = handler as DownloadModel
        val adModel = model as AdDownloadModel
        val downloadUrl = adModel.downloadUrl
        val id = adModel.id
        val eventConfig = activeResources as DownloadEventConfig
        val controller = referenceQueue as DownloadController
        // The download is handed to the background executor before the confirm event is logged and
        // the dialog dismissed.
        BackgroundExecutor.execute(StartDownloadTask(manager, downloadUrl, id, 2, eventConfig, controller))
        AdEventHandler.u("landing_download_dialog_confirm", model, eventConfig, controller)
        dialog.dismiss()
    }
}
