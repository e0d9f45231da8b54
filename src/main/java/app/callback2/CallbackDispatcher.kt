/*
 * Routes callbacks from ad SDK listeners, permission requests, list item clicks, a Retrofit call
 * adapter, an image header reader and dialog helpers through one class whose integer type picks
 * the behaviour for each call. Every role reads or replaces the single mutable target field, so
 * the object placed there must match the role. A wrong type/target pairing fails with a
 * ClassCastException at the first callback. The companion keeps a lazily created type 0 instance
 * and starts app info screens and downloads by id.
 */
package app.callback2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import ads.AdErrorWrapper
import ads.FeedAd
import ads.FeedAdLoader
import ads.InterstitialAdLoader
import ads.NativeAd
import ads.NativeAdLoader

import bridge.FullVideoBridge
import bridge.NativeAdBridge

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import com.ss.android.downloadlib.activity.TTDelegateActivity

import download.DownloadHandlerManager
import download.FeedAdCallback

import event.EventReporter

import info.DownloadModel

import java.io.InputStream
import java.lang.reflect.Type

import listener.OnItemClickListener

import app.ads.callback.Loader
import app.ads.callback.LoaderFactory
import app.ads.callback.LoaderRegistry
import loader.NativeAdCallback

import log.DownloadLogger

import model.HandlerLoader

import permission.PermissionCallback
import permission.PermissionRequester

import request.PermissionResultHandler

import retrofit2.Call
import retrofit2.CallAdapter

import store.DownloadStore

import yyzd.musicplayer.bean.mp3.Album
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.adapter.AlbumAdapter
import yyzd.musicplayer.ui.adapter.PlayListAdapter
import yyzd.musicplayer.ui.fragment.AlbumFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.util.ToastUtils
import app.ads.callback.EventArray
import app.callback.CallbackHandler
import yyzd.musicplayer.R

/**
 * Serves many unrelated callback roles; [type] selects the behaviour and
 * [target] holds the object that the selected role works on.
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate", "UNUSED_VARIABLE")
class CallbackDispatcher(val type: Int, var target: Any?) :
    LoaderFactory, PermissionRequester, ImageHeaderReader, NativeADUnifiedListener, UnifiedInterstitialADListener,
    NativeADEventListener, ADRewardListener, CallAdapter<Any?, Any?>, OnItemClickListener {

    /**
     * The flag is ignored and target starts as null, so the caller must set target before any role
     * that casts it.
     */
    constructor(type: Int, flag: Boolean) : this(type, null)

    /**
     * Type 2 starts with a CallbackHandler(2), which buildModelLoader later unwraps. Every other
     * type starts with an empty HashMap, which the casting roles replace before use.
     */
    constructor(type: Int) : this(
        type,
        if (type == 2) CallbackHandler(2) else HashMap<Any?, Any?>()
    )

    /**
     * The callback is stored in target, replacing whatever object was there. This is how
     * onRequestPermissionsResult finds it later.
     */
    @Override
    override fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        target = callback as PermissionResultHandler
        // The fixed request code 1 is not checked on the way back, so any permission result
        // reaching this object goes to the stored handler.
        activity.requestPermissions(permissions, 1)
    }

    @Override
    override fun checkPermission(context: Context?, permission: String): Boolean {
        return if (context != null) {
            // A result of 0 is the platform's granted value. A null context counts as not granted.
            context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0
        } else {
            false
        }
    }

    @Override
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array, which the platform delivers when the request is interrupted,
        // produces no callback at all.
        if (grantResults.isNotEmpty()) {
            val handler = target as PermissionResultHandler?
            if (handler != null) {
                // Only the first permission's result is read. -1 (denied) passes the first
                // permission name, 0 (granted) passes nothing, and any other value is ignored.
                when (grantResults[0]) {
                    -1 -> handler.onPermissionDenied(permissions[0])
                    0  -> handler.onPermissionGranted()
                }
            }
        }
    }

    // ── Type-specific callbacks ────────────────────────────────────────────────

    @Override
    override fun onNoAD(adError: AdError?) {
        // Type 7 reports to a native ad loader and type 8 to an interstitial loader, each by a
        // keyed SparseArray. Every other type hands the error to FeedAdLoader.notifyLoadFailed. A
        // null listener on types 7 and 8 drops the failure silently.
        when (type) {
            7 -> {
                com.bumptech.glide.AppHelpers.logDebug("onNoAD adError = $adError")
                val loader = target as NativeAdLoader
                loader.listener?.apply(
                    SparseArray<Any?>().apply {
                        put(-99999987, 60001)
                        put(-99999985, null)
                        put(50006, AdErrorWrapper(adError))
                    }
                )
            }
            8 -> {
                com.bumptech.glide.AppHelpers.logDebug("adnOnError adError = $adError")
                val loader = target as InterstitialAdLoader
                loader.listener?.apply(
                    SparseArray<Any?>().apply {
                        put(-99999987, 60001)
                        put(-99999985, null)
                        put(50006, AdErrorWrapper(adError))
                    }
                )
            }
            else -> {
                com.bumptech.glide.AppHelpers.logDebug("onNoAD adError = $adError")
                val loader = target as FeedAdLoader
                FeedAdLoader.notifyLoadFailed(loader, adError)
            }
        }
    }

    /**
     * Errors arriving here are not forwarded. Load failures reach the loaders only through onNoAD.
     */
    @Override
    override fun onADError(adError: AdError?) { /* no-op */ }

    /**
     * Each SDK item is wrapped in a new, not yet shown ad object whose callback points back at
     * that wrapper. The whole list goes under 50015 together with 60000 under -99999987. A null
     * list or missing listener sends nothing, while an empty list still sends an empty result.
     */
    @Override
    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        when (type) {
            7 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val loader = target as NativeAdLoader
                if (loader.listener != null && list != null) {
                    val sparseArray = SparseArray<Any?>()
                    sparseArray.put(-99999987, 60000)
                    sparseArray.put(-99999985, null)
                    // For two SDK items the listener receives two NativeAd objects, each with its
                    // own NativeAdCallback(7, …).
                    val adList = ArrayList<NativeAd>(list.size)
                    list.forEach { ad ->
                        val nativeAd = NativeAd()
                        nativeAd.shown = false
                        nativeAd.callback = NativeAdCallback(7, nativeAd)
                        nativeAd.adData = ad
                        adList.add(nativeAd)
                    }
                    sparseArray.put(50015, adList)
                    loader.listener!!.apply(sparseArray)
                }
            }
            else -> {
                com.bumptech.glide.AppHelpers.logDebug("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val loader = target as FeedAdLoader
                if (loader.listener != null && list != null) {
                    val sparseArray = SparseArray<Any?>()
                    val adList = ArrayList<FeedAd>(list.size)
                    list.forEach { ad ->
                        val feedAd = FeedAd()
                        feedAd.shown = false
                        feedAd.callback = FeedAdCallback(13, feedAd)
                        feedAd.adData = ad
                        adList.add(feedAd)
                    }
                    sparseArray.put(50015, adList)
                    // The keys are put in a different order than in type 7. A SparseArray is
                    // keyed, so both branches hand over the same set of entries.
                    sparseArray.put(-99999987, 60000)
                    sparseArray.put(-99999985, null)
                    loader.listener!!.apply(sparseArray)
                }
            }
        }
    }

    /**
     * Type 8 sends a click event (60004) to the interstitial ad's listener, skipped if the ad or
     * listener is null. Every other type treats target as a NativeAdBridge.
     */
    @Override override fun onADClicked() {
        when (type) {
            8 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADClicked")
                val ad = (target as InterstitialAdLoader).ad
                ad?.listener?.apply(
                    SparseArray<Any?>().apply {
                        EventArray.put(60004, this, -99999987, -99999985, Void::class.java)
                    }
                )
            }
            else -> (target as NativeAdBridge).notifyOnClickAd()
        }
    }

    /**
     * Unlike onADClicked, this does not check type, so target must always be a NativeAdBridge when
     * this is called.
     */
    @Override override fun onADExposed() {
        (target as NativeAdBridge).notifyOnShowAd()
    }

    @Override override fun onADStatusChanged() { /* empty */ }

    /**
     * The SDK's map argument is ignored. The reward amount and name come from the bridge in
     * target, packed next to a 1018 event with true under 8017.
     */
    @Override override fun onReward(map: Map<String, Any>?) {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify")
        val bridge: MediationBaseAdBridge = target as FullVideoBridge
        bridge.mGMAd?.apply(
            SparseArray<Any?>().apply {
                EventArray.put(1018, this, -99999987, -99999985, Void::class.java)
                put(8017, true)
                put(8018, bridge.getRewardAmount())
                put(8019, bridge.getRewardName())
            }
        )
    }

    @Override override fun onADOpened() { /* empty */ }
    /**
     * Sends event 60009 to the current interstitial ad's listener. Nothing happens if the loader
     * has no ad yet or the ad has no listener.
     */
    @Override override fun onADExposure() {
        com.bumptech.glide.AppHelpers.logDebug("onADExposure")
        val ad = (target as InterstitialAdLoader).ad
        ad?.listener?.apply(
            SparseArray<Any?>().apply {
                EventArray.put(60009, this, -99999987, -99999985, Void::class.java)
            }
        )
    }
    /**
     * Mirrors onADExposure with event 60006.
     */
    @Override override fun onADClosed() {
        com.bumptech.glide.AppHelpers.logDebug("onADClose")
        val ad = (target as InterstitialAdLoader).ad
        ad?.listener?.apply(
            SparseArray<Any?>().apply {
                EventArray.put(60006, this, -99999987, -99999985, Void::class.java)
            }
        )
    }
    @Override override fun onADLeftApplication() { /* no-op */ }
    /**
     * Type 16 acts only while the album fragment is visible to the user. Type 17 opens the
     * playlist menu for position i. Other types do nothing.
     */
    @Override override fun onItemLongClick(view: View, i: Int) {
        when (type) {
            16 -> {
                val alf = target as AlbumFragment
                if (alf.userVisibleHint) {
                    alf.presenter.handleLongClick(i, (alf.adapter as AlbumAdapter).data[i])
                }
            }
            17 -> yyzd.musicplayer.ui.fragment.PlaylistMenu.show(target as PlayListFragment, i)
        }
    }
    /**
     * If the presenter's handleClick returns true, it has consumed the click and nothing is
     * launched.
     */
    @Override override fun onItemClick(view: View, i: Int) {
        when (type) {
            16 -> {
                val alf = target as AlbumFragment
                // The album is read before the visibility check, so i must be a valid index into
                // the adapter data even when the fragment is hidden.
                val album: Album = (alf.adapter as AlbumAdapter).data[i]
                if (alf.userVisibleHint) {
                    if (!alf.presenter.handleClick(album, i)) {
                        ChildHolderActivity.launch(alf.requireContext(), 1, album.albumID.toString(), album.album, null)
                    }
                }
            }
            else -> {
                // Any type other than 16 lands here, so type 17 and all others expect a
                // PlayListFragment in target.
                val playListFragment = target as PlayListFragment
                val playList: PlayList = (playListFragment.adapter as PlayListAdapter).data[i]
                // Playlists with an empty or null name are ignored entirely.
                if (!TextUtils.isEmpty(playList.name) && playListFragment.userVisibleHint) {
                    if (!playListFragment.presenter.handleClick(playList, i)) {
                        // An empty playlist shows a toast instead of opening a screen with nothing
                        // in it. Otherwise the screen is launched with the playlist object itself,
                        // not just its id.
                        if (playList.audioIds.isEmpty()) {
                            ToastUtils.show(playListFragment.requireContext(), playListFragment.getStringRes(R.string.playlist_no_songs))
                        } else {
                            ChildHolderActivity.launch(playListFragment.requireContext(), 4, playList.id.toString(), playList.name, playList)
                        }
                    }
                }
            }
        }
    }
    @Override override fun onRenderSuccess() { /* no-op */ }
    @Override override fun onRenderFail() { /* no-op */ }
    /**
     * prepareAd runs before the SparseArray is built, so the ad placed under 50005 is read after
     * preparation. With no listener, prepareAd is not called either.
     */
    @Override override fun onVideoCached() {
        com.bumptech.glide.AppHelpers.logDebug("adn onVideoCached")
        val loader = target as InterstitialAdLoader
        if (loader.listener != null) {
            loader.prepareAd()
            loader.listener!!.apply(
                SparseArray<Any?>().apply {
                    put(-99999987, 60003)
                    put(-99999985, null)
                    put(50005, loader.ad)
                }
            )
        }
    }
    /**
     * Same sequence as onVideoCached, but sends 60008 under -99999987.
     */
    @Override override fun onADReceive() {
        com.bumptech.glide.AppHelpers.logDebug("adn onADReceive")
        val loader = target as InterstitialAdLoader
        if (loader.listener != null) {
            loader.prepareAd()
            loader.listener!!.apply(
                SparseArray<Any?>().apply {
                    put(-99999987, 60008)
                    put(-99999985, null)
                    put(50005, loader.ad)
                }
            )
        }
    }

    /**
     * For the call adapter role, target must hold the response Type.
     */
    @Override
    override fun responseType(): Type = target as Type

    /**
     * Returns at once with a BodyFuture. The future is also the enqueue callback, so the call's
     * outcome is delivered to it asynchronously.
     */
    @Override
    override fun adapt(call: Call<Any?>): Any? {
        val future = BodyFuture<Any?>(call)
        call.enqueue(future)
        return future
    }

    /**
     * Needs target to be a CallbackHandler, which the single-argument constructor provides for
     * type 2.
     */
    @Override
    override fun buildModelLoader(registry: LoaderRegistry): Loader = HandlerLoader(target as CallbackHandler)

    /**
     * Loops because one InputStream.read may return fewer bytes than asked. For example, asking
     * for 10 from reads of 4 then 6 returns 10, while 3 bytes followed by end of stream returns 3.
     */
    @Override
    override fun read(buffer: ByteArray, byteCount: Int): Int {
        var totalRead = 0
        var lastRead = 0
        while (totalRead < byteCount) {
            lastRead = (target as InputStream).read(buffer, totalRead, byteCount - totalRead)
            if (lastRead == -1) break
            totalRead += lastRead
        }
        // An exception is thrown only when the stream ended before any byte was read. A byteCount
        // of 0 never enters the loop and returns 0.
        if (totalRead == 0 && lastRead == -1) throw EndOfFileException()
        return totalRead
    }

    /**
     * Returns the number of bytes actually passed over, which is less than total only when the
     * stream ends first.
     */
    @Override
    override fun skip(total: Long): Long {
        var toSkip = total
        if (toSkip < 0L) return 0L
        while (toSkip > 0) {
            val skipped = (target as InputStream).skip(toSkip)
            if (skipped > 0) { toSkip -= skipped; continue }
            // When skip makes no progress, reading one byte tells a stalled stream from its end.
            // For example, with total 100, a skip of 60, then a skip of 0 and one read byte,
            // toSkip falls to 39 before trying again.
            if ((target as InputStream).read() == -1) break else toSkip--
        }
        return total - toSkip
    }

    /**
     * Reads big-endian: the left operand is read first, so bytes 0x01 then 0x02 give 258.
     */
    @Override
    override fun getUInt16(): Int = (getUInt8().toInt() shl 8) or getUInt8().toInt()

    /**
     * Returns 0..255. The end of stream is thrown as EndOfFileException rather than returned as
     * -1.
     */
    @Override
    override fun getUInt8(): Short {
        val read = (target as InputStream).read()
        if (read != -1) return read.toShort()
        throw EndOfFileException()
    }

    /**
     * The dialog that showDialog and isDialogShowing work on; it is kept in target.
     */
    var dialog: Any?
        get() = target
        set(value) {
            // Setting the dialog overwrites target, so this object can no longer serve any other
            // role at the same time.
            target = value
        }

    /**
     * Type 3 casts to Dialog, other types to AlertDialog. A null target shows nothing.
     */
    fun showDialog() {
        when (type) {
            3    -> (target as Dialog?)?.apply { show() }
            else -> (target as AlertDialog?)?.apply { show() }
        }
    }

    /**
     * A null target reads as not showing.
     */
    fun isDialogShowing(): Boolean {
        return when (type) {
            3 -> (target as Dialog?)?.isShowing ?: false
            else -> (target as AlertDialog?)?.isShowing ?: false
        }
    }

    // ── Singleton companion (type 0) ──────────────────────────────────────────
    companion object {
        /**
         * Volatile so a thread that skips the lock in getInstance sees the fully built instance.
         */
        @JvmField
        @Volatile
        var sharedInstance: CallbackDispatcher? = null

        /**
         * Double-checked locking creates at most one type 0 instance with a null target. Later
         * calls return it without locking.
         */
        @JvmStatic
        fun getInstance(): CallbackDispatcher {
            if (sharedInstance == null) {
                synchronized(CallbackDispatcher::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = CallbackDispatcher(0, flag = false).also { it.target = null }
                    }
                }
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun launchAppInfo(id: Long) {
            val delegate = TTDelegateActivity.d_3
            // The intent is built and started only when a context is available.
            if (AppContextProvider.context != null) {
                val intent = Intent(AppContextProvider.context, TTDelegateActivity::class.java)
                // NEW_TASK is needed because the activity is started from a context that may not
                // be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("type", 10)
                intent.putExtra("app_info_id", id)
                AppContextProvider.context?.startActivity(intent)
            }
        }

        /**
         * When a handler is registered for the record's downloadKey, it is started and the method
         * returns. Otherwise the miss is reported and logged.
         */
        @JvmStatic
        fun startDownload(id: Long) {
            val record = DownloadStore.instance.getById(id)
            val handler = DownloadHandlerManager.getInstance().getHandler((record.model as DownloadModel).downloadKey)
            handler?.let {
                it.start(true, true)
                return
            }
            // Event 11 carries the id of the download that had no handler.
            EventReporter.report(11, id)
            DownloadLogger.log("startDownload handler null")
        }
    }
}
