/*
 * Implements many unrelated callback interfaces in one class. Each instance picks its behaviour
 * from the kind value given at construction and works on a single untyped target slot. The
 * constructors seed that slot differently: directly, as a weak reference to a context for kind 5,
 * as a preset download state for kind 6, as a concurrent map for kind 13, or as an empty pool
 * deque for other kinds. getInstance fills it with the writable click-event database instead. Each
 * callback casts target to the type it expects, so an instance must only receive the callbacks
 * that match what its target holds; a mismatched call fails with ClassCastException.
 */
package app.bridge

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import app.ads.callback.ContentListener
import app.ads.callback.DefaultLoader
import app.ads.callback.Loader
import app.ads.callback.LoaderFactory
import app.ads.callback.LoaderRegistry
import app.ads.callback.ResourceLoader
import app.ads.callback.UriFetcherFactory
import app.ads.callback.UriFetcherLoader
import app.callback2.AppContextProvider
import app.callbacks.CallbackDispatcher
import app.callbacks.DebugFlags
import app.callbacks.UpdateDialogListener
import app.core.AppContext
import app.util2.CommonUtils
import click.OnItemClickListener
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.load.data.DataFetcher
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.bytedance.sdk.component.utils.wp
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import compat.DesktopLyricWindow
import config.DeepLinkConfig
import deeplink.DeepLinkRequest
import dispatch.CallbackHandler
import download.task.DownloadState
import feed.FeedAdListener
import gdtad.AdErrorWrapper
import gdtad.AdHandler
import gdtad.RewardAdHandler
import gdtad.VideoAdHandler
import install.AppStatusListener
import java.io.EOFException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import listener.DataListener
import mediation.MediationHolder
import org.json.JSONObject
import pool.PoolItem
import report.ThrowableReporter
import retrofit2.Response
import retrofit2.CallAdapter
import retrofit2.Callback
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import applink.DeepLinkManager
import yyzd.musicplayer.bean.github.Release
import yyzd.musicplayer.bean.mp3.Genre
import yyzd.musicplayer.databinding.FragmentSongBinding
import yyzd.musicplayer.ui.activity.ChildHolderLauncher
import yyzd.musicplayer.ui.activity.LayoutHeightFixer
import yyzd.musicplayer.ui.adapter.DesktopLyricColorAdapter
import yyzd.musicplayer.ui.adapter.GenreAdapter
import yyzd.musicplayer.ui.dialog.color.ColorChooserDialog
import yyzd.musicplayer.ui.fragment.GenreFragment
import yyzd.musicplayer.ui.fragment.SongFragment
import yyzd.musicplayer.util.ColorUtils
import yyzd.musicplayer.util.ToastUtils
import yyzd.musicplayer.R

/**
 * Which interface methods do real work depends on kind and on what target holds. Callbacks for
 * which no kind has a use are left with empty bodies.
 */
class CallbackBridge : LoaderFactory, ContentListener, UriFetcherFactory, DataListener, ObjectConstructor<Any>,
    NativeADMediaListener, UnifiedInterstitialMediaListener, NativeADEventListener, FeedAdListener,
    CallAdapter<Any?, Any>, Callback<Any?>, AppStatusListener, MaterialDialog.SingleButtonCallback, OnItemClickListener {
    // Selects which of the callback behaviours below this instance provides.
    @JvmField
    val kind: Int

    /**
     * Holds whatever object the current kind works on. It is public and mutable, so getInstance
     * and the input property can replace it after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Stores target as given; callers must pass the object type that this kind's callbacks will
     * cast to.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null; getInstance uses this form with kind 0 and then assigns the database to
     * target.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Holds the context weakly as kind 5, so showRelease can skip its UI once the context has been
     * collected.
     */
    constructor(activity: Context) {
        kind = 5
        target = WeakReference(activity)
    }

    /**
     * Builds a default target from kind alone. Kind 6 gets a DownloadState with every flag set and
     * no listener, kind 13 gets a ConcurrentHashMap, and every other kind gets an empty ArrayDeque
     * that release uses as the PoolItem pool.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                val state = DownloadState()
                state.wifiOnly = true
                state.paused = true
                state.verified = true
                state.linked = true
                state.deleted = true
                state.listener = null
                target = state
            }
            13 -> target = ConcurrentHashMap<Any?, Any?>()
            else -> target = ArrayDeque<PoolItem>(0)
        }
    }

    /**
     * Synchronized on this instance because ArrayDeque has no locking of its own.
     */
    @Synchronized
    fun release(item: PoolItem) {
        // Clears the item's references before pooling, so a reused item carries no earlier data
        // and the pool keeps no payload reachable.
        item.data = null
        item.header = null
        (target as ArrayDeque<PoolItem>).offer(item)
    }

    /**
     * Marks the deep-link request pending when the app goes to the background. compareAndSet only
     * flips false to true, so repeated background events leave it set, and the request is saved
     * either way.
     */
    override fun onAppBackground() {
        if (!TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        val request = target as DeepLinkRequest
        request.pending.compareAndSet(false, true)
        DeepLinkManager.instance.save(request)
    }

    /**
     * Reverses onAppBackground: clears pending only if it was set, marks the request inactive and
     * saves it.
     */
    override fun onAppForeground() {
        if (!TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        val request = target as DeepLinkRequest
        if (!DeepLinkConfig.isValid(request) && !TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        request.pending.compareAndSet(true, false)
        request.active = false
        DeepLinkManager.instance.save(request)
    }

    override fun onItemClick(view: View, position: Int) {
        // Every kind except 7 expects a GenreFragment target; kind 7 expects a DesktopLyricWindow.
        if (this.kind != 7) {
            val fragment = target as GenreFragment
            // Looks up the genre by the clicked adapter position, which must lie within the
            // adapter's items.
            val genre = (fragment.requireAdapter() as GenreAdapter).items[position] as Genre
            // Opens the genre's child screen only while the fragment is visible to the user and
            // the presenter has not consumed the click.
            if (fragment.userVisibleHint && !fragment.presenter.handleClick(genre, position)) {
                val context = fragment.requireContext()
                ChildHolderLauncher.start(context, 6, genre.id.toString(), genre.genre, null)
            }
            return
        }
        // Maps the clicked palette entry through ColorUtils.resolveColor, then applies the same
        // colour to the preview text, the adapter's selection and the stored setting before
        // redrawing.
        val targetColor = ColorUtils.resolveColor((DesktopLyricColorAdapter.colors[position] as Number).toInt())
        val colorAdapterHolder = target as DesktopLyricWindow
        colorAdapterHolder.binding.previewText.setTextColor(targetColor)
        DesktopLyricWindow.getAdapter(colorAdapterHolder).selectedColor = targetColor
        // Stores the chosen colour through CommonUtils.putInt before the adapter and preview are
        // refreshed.
        CommonUtils.putInt(AppContext.instance.getContext(), targetColor, "aplayer-theme", "float_lyric_text_color")
        // Redraws all swatches so the change of selection shows.
        DesktopLyricWindow.getAdapter(colorAdapterHolder).notifyDataSetChanged()
        colorAdapterHolder.refreshPreview()
    }

    override fun teardown() {
    }

    /**
     * Chooses the loader by kind. Kind 1 wraps an AssetManager and passes this as the fetcher
     * factory, so assets reach createFetcher(AssetManager, String). Kind 2 wraps Resources with
     * the shared default loader. Any other kind builds a Uri loader that calls back into
     * createFetcher(Uri), which needs a ContentResolver target.
     */
    override fun build(factory: LoaderRegistry): Loader = when (this.kind) {
        1 -> ResourceLoader(target as AssetManager, this)
        2 -> ResourceLoader(target as Resources, DefaultLoader.instance)
        else -> UriFetcherLoader(this)
    }

    /**
     * Hands the dialog to the colour chooser target when a button is pressed; which action was
     * pressed is not checked.
     */
    override fun onClick(p: MaterialDialog, action: DialogAction) {
        (target as ColorChooserDialog).s(p)
    }

    /**
     * Opens asset paths as streams; kind 1 loaders reach this through the reference passed in
     * build.
     */
    override fun createFetcher(manager: AssetManager, s: String): DataFetcher<*> = com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, s)

    override fun onError(code: Int, msg: String) {
    }

    /**
     * Requires a ContentResolver target; the default branch of build routes Uri loads here.
     */
    override fun createFetcher(uri: Uri): DataFetcher<*> =
        com.bumptech.glide.load.data.StreamLocalUriFetcher(target as ContentResolver, uri)

    /**
     * For the Retrofit call adapter, the response type is whatever Type was stored as target.
     */
    override fun responseType(): Type = target as Type

    /**
     * Never constructs an object. Every call throws JsonIOException with the target string as its
     * message, so Gson reports that message wherever this constructor is used.
     */
    override fun construct(): Any = throw JsonIOException(target as String)

    /**
     * Long clicks only act for genre fragments that are visible; the kind 7 colour list has no
     * long-click action.
     */
    override fun onItemLongClick(view: View, position: Int) {
        if (this.kind != 7) {
            val fragment = target as GenreFragment
            if (fragment.userVisibleHint) {
                fragment.presenter.handleLongClick(position, (fragment.requireAdapter() as GenreAdapter).items[position])
            }
            return
        }
    }

    /**
     * Bridges a Retrofit call into a CompletableFuture. The call is enqueued asynchronously with a
     * kind 16 CallbackHandler that holds the future. The future is returned at once, before the
     * call finishes.
     */
    override fun adapt(w: Call<Any?>): Any {
        val call = CompletableFuture<Any?>()
        w.enqueue(CallbackHandler(16, call))
        return call
    }

    /**
     * A null view means there is nothing to show, so the container is left as it was.
     */
    override fun onAdLoaded(view: View?) {
        if (view == null) {
            return
        }
        val fragment = target as SongFragment
        (fragment.binding as FragmentSongBinding).adContainer.visibility = View.VISIBLE
        (fragment.binding as FragmentSongBinding).adContainer.removeAllViews()
        (fragment.binding as FragmentSongBinding).adContainer.addView(view)
        // Registers LayoutHeightFixer on the ad view's layout passes once the view is inside the
        // container.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutHeightFixer(view, 4, fragment))
    }

    override fun onAdShow() {
    }

    /**
     * Hides and empties the ad container, undoing onAdLoaded.
     */
    override fun onAdClose() {
        val fragment = target as SongFragment
        (fragment.binding as FragmentSongBinding).adContainer.visibility = View.GONE
        (fragment.binding as FragmentSongBinding).adContainer.removeAllViews()
    }

    override fun onVideoReady(l: Long) {
    }

    /**
     * Kinds 10 and 11 ignore this event. Any other kind needs a MediationHolder target and only
     * logs under its tag.
     */
    override fun onVideoLoading() {
        if (this.kind == 10 || this.kind == 11) {
            return
        }
        MediationApiLog.i((target as MediationHolder).tag, "onVideoLoading: ")
    }

    /**
     * Only kind 10 returns early; every other kind logs with the MediationHolder tag.
     */
    override fun onVideoLoaded(i: Int) {
        if (this.kind == 10) {
            return
        }
        MediationApiLog.i((target as MediationHolder).tag, "onVideoLoaded: ")
    }

    override fun onVideoInit() {
        when (this.kind) {
            10 -> return
            11 -> return
            else -> MediationApiLog.i((target as MediationHolder).tag, "onVideoInit: ")
        }
    }

    /**
     * Kinds 10 and 11 forward the error to their handler's callback as a SparseArray of event
     * fields, and other kinds ignore it. Both branches build the same array and differ only in the
     * handler type.
     */
    override fun onVideoError(error: AdError?) {
        when (this.kind) {
            10 -> {
                AppHelpers.logDebug("onVideoError adError = $error")
                val handler = target as VideoAdHandler
                // A handler without a callback receives nothing, but the error is still logged.
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    objects.put(-99999987, 60010)
                    objects.put(-99999985, Void::class.java)
                    // The error itself travels wrapped in AdErrorWrapper under its own key, next
                    // to the same fixed keys the other video events use.
                    objects.put(50006, AdErrorWrapper(error))
                    handler.callback.apply(objects)
                }
            }
            11 -> {
                AppHelpers.logDebug("onVideoError adError = $error")
                val handler = target as RewardAdHandler
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    objects.put(-99999987, 60010)
                    objects.put(-99999985, Void::class.java)
                    objects.put(50006, AdErrorWrapper(error))
                    handler.callback.apply(objects)
                }
            }
        }
    }

    /**
     * Only kind 10 forwards completion, filling the array through BridgeUtils.putAdEvent before
     * calling back.
     */
    override fun onVideoCompleted() {
        when (this.kind) {
            10 -> {
                AppHelpers.logDebug("onVideoCompleted")
                val handler = target as VideoAdHandler
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(60005, objects, -99999987, -99999985, Void::class.java)
                    handler.callback.apply(objects)
                }
            }
        }
    }

    /**
     * Unlike the other video events, this one has no kind check and always treats target as a
     * RewardAdHandler.
     */
    override fun onVideoComplete() {
        AppHelpers.logDebug("onVideoComplete")
        val handler = target as RewardAdHandler
        if (handler.callback != null) {
            val objects = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60005, objects, -99999987, -99999985, Void::class.java)
            handler.callback.apply(objects)
        }
    }

    /**
     * Kind 10 reports the click through VideoAdHandler.notifyClick rather than its callback array.
     * Other kinds log with the MediationHolder tag.
     */
    override fun onVideoClicked() {
        if (this.kind == 10) {
            AppHelpers.logDebug("onVideoCompleted")
            val handler = target as VideoAdHandler
            handler.notifyClick()
            return
        }
        MediationApiLog.i((target as MediationHolder).tag, "onVideoClicked")
    }

    /**
     * Kind 10 ignores stop; every other kind only logs it.
     */
    override fun onVideoStop() {
        if (this.kind == 10) {
            return
        }
        MediationApiLog.i((target as MediationHolder).tag, "onVideoStop")
    }

    /**
     * Kind 10 forwards start to its callback, kind 11 ignores it, and other kinds only log it.
     */
    override fun onVideoStart() {
        when (this.kind) {
            10 -> {
                AppHelpers.logDebug("onVideoStart")
                val handler = target as VideoAdHandler
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(60018, objects, -99999987, -99999985, Void::class.java)
                    handler.callback.apply(objects)
                }
            }
            11 -> return
            else -> MediationApiLog.i((target as MediationHolder).tag, "onVideoStart")
        }
    }

    /**
     * Resume is forwarded only for kind 10, with its own event code.
     */
    override fun onVideoResume() {
        when (this.kind) {
            10 -> {
                AppHelpers.logDebug("onVideoResume")
                val handler = target as VideoAdHandler
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(60020, objects, -99999987, -99999985, Void::class.java)
                    handler.callback.apply(objects)
                }
            }
        }
    }

    /**
     * Pause is forwarded only for kind 10, with an event code distinct from resume.
     */
    override fun onVideoPause() {
        when (this.kind) {
            10 -> {
                AppHelpers.logDebug("onVideoPause")
                val handler = target as VideoAdHandler
                if (handler.callback != null) {
                    val objects = SparseArray<Any?>()
                    androidx.core.content.BridgeUtils.putAdEvent(60019, objects, -99999987, -99999985, Void::class.java)
                    handler.callback.apply(objects)
                }
            }
        }
    }

    override fun onVideoReady() {
        if (this.kind == 10) {
            return
        }
        MediationApiLog.i((target as MediationHolder).tag, "onVideoReady")
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }

    override fun onADError(error: AdError?) {
    }

    /**
     * Needs an AdHandler target. Exposure goes through the callback array, while clicks in
     * onADClicked use notifyClick.
     */
    override fun onADExposed() {
        AppHelpers.logDebug("onADExposed")
        val handler = target as AdHandler
        if (handler.callback != null) {
            val objects = SparseArray<Any?>()
            androidx.core.content.BridgeUtils.putAdEvent(60009, objects, -99999987, -99999985, Void::class.java)
            handler.callback.apply(objects)
        }
    }

    override fun onADStatusChanged() {
    }

    override fun onADClicked() {
        AppHelpers.logDebug("onADClicked")
        val handler = target as AdHandler
        handler.notifyClick()
    }

    /**
     * A Retrofit failure resumes the suspended coroutine with the throwable, so it is rethrown at
     * the suspension point.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val result = Result.failure<Any?>(t)
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(result)
    }

    /**
     * Resumes with the whole Response rather than its body, so HTTP error statuses arrive as
     * successes for the caller to inspect.
     */
    override fun onResponse(call: Call<Any?>, n: Response<Any?>) {
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.success(n))
    }

    companion object {
        /**
         * Volatile so the double-checked locking in getInstance publishes the fully set-up bridge
         * to other threads.
         */
        @Volatile
        @JvmField
        var instance: CallbackBridge? = null

        @JvmStatic
        fun getInstance(): CallbackBridge {
            // The unlocked check avoids synchronizing once the instance is set; the locked check
            // stops two threads from both opening the database.
            if (instance == null) {
                synchronized(CallbackBridge::class.java) {
                    if (instance == null) {
                        val bridge = CallbackBridge(0, false)
                        val helper: SQLiteOpenHelper =
                            ClickEventDbHelper(AppContextProvider.getContext(), "click_event", null, 1)
                        // If the database cannot be opened, the error is reported and target stays
                        // null. The instance is still stored, so hasClickEvent then returns false
                        // instead of retrying.
                        try {
                            bridge.target = helper.writableDatabase
                        } catch (throwable: Throwable) {
                            ThrowableReporter.reportThrowable(true, throwable, "ClickEventHelper")
                        }
                        instance = bridge
                    }
                }
            }
            return instance!!
        }
    }

    @Throws(IOException::class)
    fun skipZipHeader() {
        // Skips a 4-byte field; a short skip is treated as end of stream.
        if ((target as ZipInputStream).skip(4L) != 4L) {
            throw EOFException()
        }
    }

    // Reads a little-endian 32-bit int.
    @Throws(IOException::class)
    fun readInt(): Int {
        var result = 0
        var shift = 0
        // Reads four bytes, lowest first. For example, bytes 0x01, 0x02, 0x00, 0x00 give 1 | (2
        // shl 8) = 513.
        while (shift != 32) {
            val b = (target as ZipInputStream).read()
            // A -1 from read means the stream ended before four bytes were read.
            if (b == -1) {
                throw EOFException()
            }
            // Each byte lands 8 bits higher than the last. The fourth byte's top bit becomes the
            // sign bit, so values above 0x7FFFFFFF come back negative.
            result = result or (b shl shift)
            shift += 8
        }
        return result
    }

    @Throws(IOException::class)
    fun readIntArray(length: Int): IntArray {
        val result = IntArray(length)
        for (i in 0 until length) {
            result[i] = readInt()
        }
        return result
    }

    /**
     * Shows the result of an update check on the weakly held context. Each path returns quietly if
     * the context is gone.
     */
    fun showRelease(responseCode: Int, message: String?, release: Release?) {
        val debugFlag = DebugFlags.enabled
        val context = target as WeakReference<Context?>
        // Without a release, only the message is shown, and only when debug flags are enabled.
        if (release == null) {
            if (debugFlag) {
                val ctx = context.get() ?: return
                ToastUtils.show(ctx, message)
            }
            return
        }

        // Code 0 offers the update. Codes 1, 4 and any unlisted code only show the message in
        // debug mode, and 3 shows nothing.
        when (responseCode) {
            0 -> {
                val ctx = context.get() ?: return
                val builder = AppHelpers.createDialog(ctx)
                builder.title(R.string.update_title)
                builder.positiveText(R.string.update_download)
                builder.onPositive(UpdateDialogListener(this, release, 0))
                builder.content(release.body ?: "")
                // A release name with more than three dash-separated parts, such as a-b-c-d, makes
                // the dialog mandatory: it cannot be cancelled and offers no ignore buttons.
                val list = release.name?.split("-")
                if (list != null && list.size > 3) {
                    builder.cancelable(false)
                    builder.canceledOnTouchOutside(false)
                } else {
                    // Otherwise the user may ignore updates forever or skip just this version. The
                    // neutral button is tinted with the theme's primary text colour.
                    builder.negativeText(R.string.update_ignore_forever)
                    builder.onNegative(CallbackDispatcher(0, this))
                    builder.neutralText(R.string.update_ignore_version)
                    val neutralColor = CommonUtils.resolveThemeColor(builder.context, R.attr.text_color_primary, null)
                    builder.neutralColor(neutralColor)
                    builder.onNeutral(UpdateDialogListener(this, release, 1))
                }
                builder.show()
            }
            1, 4 -> if (debugFlag) {
                val ctx = context.get() ?: return
                ToastUtils.show(ctx, message)
            }
            3 -> {}
            else -> if (debugFlag) {
                val ctx = context.get() ?: return
                ToastUtils.show(ctx, message)
            }
        }
    }

    /** The name AppHelpers.handleAppLinkClick asks hasClickEvent by. */
    fun hasReported(id: Long, extra: String?): Boolean = hasClickEvent(id, extra)

    /** The manifest stream of a kind-9 int reader: the same slot readInt() reads (target). */
    var input: Any?
        get() = target
        set(value) {
            target = value
        }

    // Looks for a click on this ad with the same req_id within the last 14 days.
    fun hasClickEvent(id: Long, extra: String?): Boolean {
        // A null target, which getInstance leaves when the database failed to open, counts as no
        // click.
        val db = target as SQLiteDatabase? ?: return false
        // A closed database, a non-positive id or an empty extra also counts as no click, checked
        // before any JSON parsing.
        if (!db.isOpen || id <= 0L || TextUtils.isEmpty(extra)) {
            return false
        }

        var cursor: Cursor? = null
        return try {
            // extra must be a JSON object; malformed text throws and is caught below, giving
            // false.
            val reqId = JSONObject(extra!!).optString("req_id")
            if (TextUtils.isEmpty(reqId)) {
                false
            } else {
                // 1209600000 ms is 14 days (14 × 86,400,000), so only rows newer than now minus
                // that window match. All three values are bound as string arguments.
                cursor = (target as SQLiteDatabase).query(
                    "click_event",
                    ClickEventDbHelper.COLUMNS,
                    "time > ? AND ad_id = ? AND req_id = ?",
                    arrayOf(
                        (System.currentTimeMillis() - 1209600000L).toString(),
                        id.toString(),
                        reqId,
                    ),
                    null,
                    null,
                    null,
                    null,
                )
                // Any matching row means a click with this ad id and req_id was already recorded.
                cursor.count > 0
            }
        } catch (error: Exception) {
            // Any parse or query error is handed to wp.z and yields false.
            wp.z(error)
            false
        } finally {
            // Closes the cursor on every path, including errors raised after the query.
            if (cursor != null) {
                cursor.close()
            }
        }
    }
}
