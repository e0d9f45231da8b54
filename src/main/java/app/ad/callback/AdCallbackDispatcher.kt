/*
 * Routes callbacks from unrelated sources through one class: list item clicks, Glide model-loader
 * factories, Gson object construction, Retrofit responses, GDT native ad and video events, and
 * install-record listeners. Each method picks its behaviour from the integer `kind` and casts
 * `target` to the type that behaviour needs, without checking it first. A creator must therefore
 * pair kind and target consistently, or the first callback fails with ClassCastException. Ad
 * events are packed into a SparseArray and handed to a bridge's apply method, and nothing is sent
 * when the bridge is null.
 */
package app.ad.callback

import app.ads.callback.AndroidResourceLoader
import app.ads.callback.ContentListener
import app.ads.callback.BaseLoader
import app.ads.callback.LoaderFactory
import app.ads.callback.LoaderRegistry
import app.ads.callback.MultiAdListener
import app.ads.callback.ResourceListener
import app.ads.callback.ResourceLoader
import app.util.thread.NamedThreadFactory
import app.bridge.CallbackBridge
import app.player.PlayerHolder
import app.event.EventCallback
import app.logging.ContextMapSource
import app.recycler.OnItemClickListener
import app.market.MarketInstallRecord
import app.marketutil.AppInstallUtil
import app.store.RecordStore
import app.gdt.GdtAdError
import app.gdt.GdtNativeAd
import app.gdt.GdtNativeAdData
import app.gdt.GdtNativeLoader
import app.gdt.GdtNativeVideoAd
import app.gdtbridge.GdtNativeBridge
import download.task.DownloadInfo
import download.task.DownloadState
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import com.bumptech.glide.load.data.DataFetcher
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import yyzd.musicplayer.bean.mp3.Folder
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.adapter.FolderAdapter
import yyzd.musicplayer.ui.adapter.SongAdapter
import yyzd.musicplayer.ui.fragment.BottomActionBarFragment
import yyzd.musicplayer.ui.fragment.FolderFragment
import yyzd.musicplayer.ui.fragment.SongFragment
import yyzd.musicplayer.util.CommandIntents

// Shared implementation of several callback interfaces; `kind` selects which behaviour an instance uses
// and `target` holds the object the callbacks act on.
class AdCallbackDispatcher(val kind: Int, var target: Any?) :
    LoaderFactory, ResourceListener, ContentListener, ObjectConstructor<Any?>, NativeADUnifiedListener,
    NativeADEventListener, NativeADMediaListener, OnItemClickListener, Callback<Any?>, EventCallback,
    ContextMapSource {

    /**
     * Builds a fresh target only for kinds 6, 8, 14 and 19; any other kind leaves target null, so
     * it must be assigned before a callback casts it. For example, kind 19 starts with an empty
     * ArrayDeque and kind 6 with a DownloadInfo that is paused and unfinished.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            6 -> {
                val config = DownloadInfo()
                config.paused = true
                config.finished = false
                target = config
            }
            8 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            14 -> {
                ThreadLocal<Any?>()
                // InheritableThreadLocal is a ThreadLocal subclass, so getCopyOfContextMap can
                // cast it; threads created later start with the creating thread's value.
                target = InheritableThreadLocal<Any?>()
            }
            19 -> target = ArrayDeque<Any?>()
            else -> Unit
        }
    }

    /**
     * Kind 7 pool with no core threads and a SynchronousQueue: each task goes straight to an idle
     * thread, a new thread is created when none is free with no upper bound in practice, and
     * threads idle for 60 seconds end.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        7,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    /**
     * Kind 20 treats target as a FolderFragment; every other kind assumes a SongFragment.
     */
    override fun onItemClick(itemView: View, position: Int) {
        when (kind) {
            20 -> {
                val fragment = target as FolderFragment
                val folder = (fragment.requireAdapter() as FolderAdapter).dataList[position] as Folder
                val path = folder.path
                // A click counts only while the fragment is visible to the user and the folder has
                // a non-empty path.
                if (!fragment.userVisibleHint || TextUtils.isEmpty(path)) return
                // When the presenter returns true it has taken the click, and no activity is
                // started.
                if (fragment.presenter.handleClick(folder, position)) return
                // The folder path is passed twice, along with mode 3 and no extra argument.
                ChildHolderActivity.start(fragment.requireContext(), 3, folder.path, path, null)
            }
            else -> {
                val fragment = target as SongFragment
                val song = (fragment.requireAdapter() as SongAdapter).dataList[position] as Song
                if (!fragment.userVisibleHint) return
                if (fragment.presenter.handleClick(song, position)) return
                // Tapping the song that is already playing opens the now-playing view instead of
                // restarting it. This happens only when the host is MainActivity and a fragment
                // tagged "BottomActionBarFragment" exists; otherwise the tap does nothing.
                if (PlayerHolder.isPlaying() && song == PlayerHolder.currentSong()) {
                    if (fragment.requireActivity() is MainActivity) {
                        val activity = fragment.requireActivity() as MainActivity
                        val actionBar = activity.supportFragmentManager
                            .findFragmentByTag("BottomActionBarFragment") as BottomActionBarFragment?
                        actionBar?.openNowPlaying()
                    }
                    return
                }
                // The whole adapter list is queued and the tapped row travels in the "Position"
                // extra. Tapping row 3 of 10 sends all 10 songs with Position = 3, and an empty
                // list returns before anything is played.
                val songs = (fragment.requireAdapter() as SongAdapter).dataList
                if (songs.isEmpty()) return
                val intent = CommandIntents.createIntent(0, false).putExtra("Position", position)
                PlayerHolder.play(songs, intent)
            }
        }
    }

    /**
     * A long press starts selection mode at this row. Folders also need a non-empty path; songs
     * need only the visibility check.
     */
    override fun onItemLongClick(itemView: View, position: Int) {
        when (kind) {
            20 -> {
                val fragment = target as FolderFragment
                val folder = (fragment.requireAdapter() as FolderAdapter).dataList[position] as Folder
                val path = ((fragment.requireAdapter() as FolderAdapter).dataList[position] as Folder).path
                if (fragment.userVisibleHint && !TextUtils.isEmpty(path)) {
                    fragment.presenter.startSelection(position, folder)
                }
            }
            else -> {
                val fragment = target as SongFragment
                if (!fragment.userVisibleHint) return
                fragment.presenter.startSelection(position, (fragment.requireAdapter() as SongAdapter).dataList[position])
            }
        }
    }

    /**
     * The record's awaitingInstall flag is cleared and saved whatever AppInstallUtil.isInstalled
     * reports, and this happens for every kind. The target must therefore be a
     * MarketInstallRecord.
     */
    override fun onContentDestroyed() {
        if (!TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEvent")
        }
        val record = target as MarketInstallRecord
        if (!AppInstallUtil.isInstalled(record) && !TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEvent")
        }
        record.awaitingInstall = false
        RecordStore.instance.save(record)
    }

    /**
     * Kind 5 resets the wrapped MultiAdListener. Other kinds mark the install record as awaiting
     * install and save it, which onContentDestroyed later undoes.
     */
    override fun onShown() {
        when (kind) {
            5 -> (target as MultiAdListener).reset()
            else -> {
                val duration = System.currentTimeMillis()
                val record = target as MarketInstallRecord
                val startedAt = record.openTime
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent")
                }
                record.awaitingInstall = true
                RecordStore.instance.save(record)
            }
        }
    }

    /**
     * Kind 5 (install optimisation): the optimisation has run, so the wrapped install-chain
     * listener goes on with the install.
     */
    fun dispatch() {
        (target as MultiAdListener).showDialog()
    }

    private fun ignoreAdError(adError: AdError) {}

    private fun ignoreAdErrorQuietly(adError: AdError) {}

    private fun ignoreStatusChange() {}

    private fun ignoreVideoEvent() {}

    /**
     * Kind 1 wraps the AssetManager and passes this dispatcher as the second argument. Kind 2
     * wraps Resources together with the registry's Uri-to-InputStream loader. Any other kind
     * builds a ResourceLoader around this dispatcher.
     */
    override fun buildModelLoader(registry: LoaderRegistry): BaseLoader {
        return when (kind) {
            1 -> {
                val assets = target as AssetManager
                AndroidResourceLoader(assets, this)
            }
            2 -> {
                // The registry is asked for the loader that turns a Uri into an InputStream, so
                // resource ids can be served through it.
                val resourceIntLoader = registry.build(Uri::class.java, InputStream::class.java)
                val resources = target as Resources
                AndroidResourceLoader(resources, resourceIntLoader)
            }
            else -> ResourceLoader(this)
        }
    }

    /**
     * Opens the asset at the given path through Glide's file-descriptor fetcher; target is not
     * used here.
     */
    override fun createFetcher(assets: AssetManager, path: String): DataFetcher<*> {
        return com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(assets, path)
    }

    /**
     * Returns a new HashMap copy of the map stored for the calling thread, so changes to the
     * result leave the thread's map alone. It returns null when this thread has no map set.
     */
    override fun getCopyOfContextMap(): MutableMap<*, *>? {
        val previous = (target as ThreadLocal<*>).get() as Map<*, *>?
        return if (previous != null) HashMap<Any?, Any?>(previous) else null
    }

    /**
     * The video lifecycle callbacks from here to onVideoStop take no action for any kind.
     */
    override fun onVideoInit() {}

    override fun onVideoLoading() {}

    override fun onVideoReady() {}

    override fun onVideoLoaded(videoDuration: Int) {}

    override fun onVideoStop() {}

    // the enum key class is only known at runtime; the map's type arguments are erased
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // Kind 9 allocates the target class through Gson's UnsafeAllocator, which skips
        // constructors, so fields keep JVM defaults such as 0, false and null. A failure is
        // rethrown with Gson's advice on how to make the type constructible.
        when (kind) {
            9 -> {
                val clazz = target as Class<*>
                return try {
                    UnsafeAllocator.INSTANCE.newInstance(clazz)
                } catch (reflectiveOperationException: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        reflectiveOperationException
                    )
                }
            }
            else -> {
                // Other kinds expect target to be a ParameterizedType such as EnumMap<TimeUnit,
                // String>. Its first type argument must be a concrete Class, so a wildcard or type
                // variable there throws JsonIOException.
                val type = target as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: $type")
                }
                val typeArgument = type.actualTypeArguments[0]
                if (typeArgument !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: $type")
                }
                // The TimeUnit cast only satisfies the compiler. Because of erasure, the map's
                // real key type is whatever class typeArgument holds.
                return EnumMap<TimeUnit, Any?>(typeArgument as Class<TimeUnit>)
            }
        }
    }

    /**
     * Called when the request fails before an HTTP response arrives. Kind 16 fails the
     * CompletableFuture, and any other kind resumes the coroutine with the throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            16 -> (target as java.util.concurrent.CompletableFuture<Any?>).completeExceptionally(t)
            else -> (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWithException(t)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            16 -> {
                // isSuccessful is true for status 200 to 299. Within that range the body, which
                // may be null, completes the future; a status such as 404 fails it with
                // HttpException carrying the response.
                if (response.raw().isSuccessful) {
                    (target as java.util.concurrent.CompletableFuture<Any?>).complete(response.body())
                } else {
                    (target as java.util.concurrent.CompletableFuture<Any?>).completeExceptionally(HttpException(response))
                }
            }
            else -> {
                // Same split for the coroutine path: a successful status resumes with the body,
                // and any other status resumes with HttpException.
                if (response.raw().isSuccessful) {
                    (target as kotlinx.coroutines.CancellableContinuation<Any?>).resume(response.body())
                } else {
                    (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWithException(HttpException(response))
                }
            }
        }
    }

    /**
     * Kind 12 forwards the click to the GdtNativeAd. Other kinds send a click event through the
     * bridge's mGMAd and drop it silently when mGMAd is null.
     */
    override fun onADClicked() {
        when (kind) {
            12 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADClicked")
                (target as GdtNativeAd).onClicked()
            }
            else -> {
                val bridge: MediationBaseAdBridge = target as GdtNativeBridge
                if (bridge.mGMAd != null) {
                    val extra = SparseArray<Any?>()
                    // The SparseArray is filled by BridgeUtils.putAdEvent before apply receives
                    // it.
                    androidx.core.content.BridgeUtils.putAdEvent(1009, extra, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(extra)
                }
            }
        }
    }

    override fun onADError(adError: AdError) {}

    /**
     * Exposure is reported through adapter.bridge for kind 12 and through mGMAd otherwise. Each
     * path uses its own event id and is skipped when its receiver is null.
     */
    override fun onADExposed() {
        when (kind) {
            12 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADExposed")
                val adapter = target as GdtNativeAd
                if (adapter.bridge != null) {
                    val extra = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(60009, extra, -99999987, -99999985, Void::class.java)
                    adapter.bridge.apply(extra)
                }
            }
            else -> {
                val bridge: MediationBaseAdBridge = target as GdtNativeBridge
                if (bridge.mGMAd != null) {
                    val extra = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(1008, extra, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(extra)
                }
            }
        }
    }

    override fun onADStatusChanged() {}

    /**
     * Only the first ad in the list is forwarded: a list of three sends list[0] alone. A null or
     * empty list, or a null bridge, results in a log line only.
     */
    override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
        val size = if (list != null) list.size else 0
        com.bumptech.glide.AppHelpers.logDebug("onADLoaded native list = $list list.size = $size")
        val adapter = target as GdtNativeLoader
        if (adapter.bridge != null && list != null && list.size > 0) {
            val extra = SparseArray<Any?>()
            // The bundle is built by hand here, with the two control keys set before the ad item
            // is added.
            extra.put(-99999987, 60000)
            extra.put(-99999985, null)
            val adData = list[0]
            val item = GdtNativeAdData()
            item.isExpressAd = false
            // The wrapper's callback bridge is built around the wrapper itself.
            item.callbackBridge = CallbackBridge(10, item)
            item.adData = adData
            extra.put(50005, item)
            adapter.bridge.apply(extra)
        }
    }

    /**
     * Load failures are handed to the loader's static notifyLoadFailed together with the SDK
     * error.
     */
    override fun onNoAD(adError: AdError) {
        com.bumptech.glide.AppHelpers.logDebug("onNoAD adError = $adError")
        GdtNativeLoader.notifyLoadFailed(target as GdtNativeLoader, adError)
    }

    /**
     * Start, pause, resume and completion each forward a different event id to the video ad's
     * bridge, and only when that bridge exists.
     */
    override fun onVideoStart() {
        com.bumptech.glide.AppHelpers.logDebug("onVideoStart")
        val adapter = target as GdtNativeVideoAd
        if (adapter.bridge != null) {
            val extra = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60018, extra, -99999987, -99999985, Void::class.java)
            adapter.bridge.apply(extra)
        }
    }

    override fun onVideoPause() {
        com.bumptech.glide.AppHelpers.logDebug("onVideoPause")
        val adapter = target as GdtNativeVideoAd
        if (adapter.bridge != null) {
            val extra = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60019, extra, -99999987, -99999985, Void::class.java)
            adapter.bridge.apply(extra)
        }
    }

    override fun onVideoResume() {
        com.bumptech.glide.AppHelpers.logDebug("onVideoResume")
        val adapter = target as GdtNativeVideoAd
        if (adapter.bridge != null) {
            val extra = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60020, extra, -99999987, -99999985, Void::class.java)
            adapter.bridge.apply(extra)
        }
    }

    override fun onVideoCompleted() {
        com.bumptech.glide.AppHelpers.logDebug("onVideoCompleted")
        val adapter = target as GdtNativeVideoAd
        if (adapter.bridge != null) {
            val extra = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60005, extra, -99999987, -99999985, Void::class.java)
            adapter.bridge.apply(extra)
        }
    }

    /**
     * A click on the video is delegated to the ad's own onClicked, with no event bundle.
     */
    override fun onVideoClicked() {
        com.bumptech.glide.AppHelpers.logDebug("onVideoCompleted")
        (target as GdtNativeVideoAd).onClicked()
    }

    /**
     * Unlike the other video events, the bundle is built by hand and carries the SDK error wrapped
     * in GdtAdError under key 50006.
     */
    override fun onVideoError(adError: AdError) {
        com.bumptech.glide.AppHelpers.logDebug("onVideoError adError = $adError")
        val adapter = target as GdtNativeVideoAd
        if (adapter.bridge != null) {
            val extra = SparseArray<Any?>()
            extra.put(-99999987, 60010)
            extra.put(-99999985, Void::class.java)
            extra.put(50006, GdtAdError(adError))
            adapter.bridge.apply(extra)
        }
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by the next read on any other thread.
         */
        @Volatile
        @JvmField
        var instance: AdCallbackDispatcher? = null

        /**
         * Each call returns a new DownloadInfo whose text fields hold fixed label strings, with
         * status 1, not paused and not finished.
         */
        @JvmStatic
        fun buildLandingConfig(): DownloadInfo {
            val config = DownloadInfo()
            config.url = "landing_h5_download_ad_button"
            config.fileName = "landing_h5_download_ad_button"
            config.artist = "click_start_detail"
            config.album = "click_pause_detail"
            config.coverUrl = "click_continue_detail"
            config.lyricUrl = "click_install_detail"
            config.savePath = "storage_deny_detail"
            config.status = 1
            config.paused = false
            config.finished = false
            return config
        }

        /**
         * Only code depends on the argument: 2 when autoDownload is true and 0 otherwise. Every
         * other field is fixed, and the listener is null.
         */
        @JvmStatic
        fun buildPlayerConfig(autoDownload: Boolean): DownloadState {
            val config = DownloadState()
            config.wifiOnly = true
            config.paused = true
            config.verified = true
            config.linked = true
            config.deleted = true
            config.listener = null
            config.stage = 0
            config.pending = true
            config.cancelled = false
            if (autoDownload) {
                config.code = 2
            } else {
                config.code = 0
            }
            return config
        }
    }

    /**
     * Reads content Uris through Glide's file-descriptor fetcher, so target must be a
     * ContentResolver for the instance that reaches this path.
     */
    override fun createUriFetcher(uri: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(target as ContentResolver, uri)
    }
}
