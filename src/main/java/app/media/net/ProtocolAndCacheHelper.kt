/*
 * Gathers several unrelated callbacks and helpers behind one class whose routeType picks a few
 * behaviors. As a listener and factory it toggles a shake detector, broadcasts list clicks, starts
 * lifecycle listeners at once, hands out no-op loggers, builds Glide string loaders over Uri
 * loaders and creates empty collections. The companion holds a shared instance that is created
 * lazily with double-checked locking. It also encodes OkHttp protocol lists and runs download
 * routines that cache notification icons, report large version-code jumps and show download
 * notifications. The instance methods schedule those notifications through DelayedExecutor, but
 * only after checking a per-download setting.
 */
package app.media.net

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import app.callback2.AppContextProvider
import nativemodel.DeepLinkRequest
import app.jaldemex.AppLinkHandler
import app.downloadconfig.DeepLinkConfig
import app.notification.NotificationShowTask
import app.player.ShakeDetector
import app.scheduler.DelayedExecutor
import app.widget.CheckedChangeListener
import listener.DataListener
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bytedance.sdk.component.utils.wp
import com.google.gson.internal.ObjectConstructor
import com.ss.android.socialbase.downloader.i.z_2
import com.ss.android.socialbase.downloader.notification.g_2
import com.tencent.mmkv.MMKV
import java.io.InputStream
import java.util.ArrayDeque
import java.util.TreeMap
import okhttp3.Protocol
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.CommandIntents

class ProtocolAndCacheHelper(val routeType: Int) : Lifecycle, RequestManagerTreeNode, ObjectConstructor<Any>, ILoggerFactory, ModelLoaderFactory<String, InputStream>, CheckedChangeListener, DataListener {

    /**
     * Ignores both arguments and always builds a helper with routeType 8.
     */
    constructor(retriever: RequestManagerRetriever, manager: FragmentManager) : this(8)

    /**
     * Only the shake switch (routeType 20) starts and stops the shake detector.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (routeType != 20) return
        // Saves the switch as "shake" in the "Setting" preferences before starting or stopping the
        // detector, so the stored value matches the state set here.
        app.util2.setBooleanPref(app.core.AppContext.context, "Setting", "shake", isChecked)
        val handler = ShakeDetector.appLinkHandler
        if (isChecked) handler.instance.start() else handler.instance.stop()
    }

    override fun onItemClick(view: View, pos: Int) {
        // Broadcasts the clicked position as the "Position" extra of the intent from
        // CommandIntents.createIntent(0, false).
        FileUtils.sendLocalBroadcast(CommandIntents.createIntent(0, false).putExtra("Position", pos))
    }

    override fun removeListener(lifecycleValidator: LifecycleListener) {

    }

    /**
     * Calls onStart immediately, so every listener acts as if attached to a started lifecycle;
     * removeListener has nothing kept to remove.
     */
    override fun addListener(lifecycleValidator: LifecycleListener) {
        lifecycleValidator.onStart()
    }

    /**
     * The second argument must be an AssetFileDescriptor, or the cast throws ClassCastException,
     * and a null extractor throws at !!. Passing startOffset and length limits reading to that
     * descriptor's slice of the file.
     */
    fun initializeExtractor(extractor: MediaExtractor?, any: Any?) {
        any as AssetFileDescriptor
        extractor!!.setDataSource(any.fileDescriptor, any.startOffset, any.length)
    }

    /**
     * Follows the same contract as initializeExtractor, applied to a MediaMetadataRetriever.
     */
    fun initialize(retriever: MediaMetadataRetriever?, any: Any?) {
        any as AssetFileDescriptor
        retriever!!.setDataSource(any.fileDescriptor, any.startOffset, any.length)
    }

    /**
     * routeType 9 yields an empty ArrayDeque. Every other value, including 0, 8 and 20, yields an
     * empty TreeMap, whose keys must be mutually comparable.
     */
    override fun construct(): Any {
        return when (routeType) {
            9 -> ArrayDeque<Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    override fun onItemLongClick(view: View, pos: Int) {

    }

    /**
     * Every name maps to the shared NOPLogger, so logging through this factory discards all
     * output.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    /**
     * StringLoader parses each string into a Uri and hands it to whatever loader the multi-factory
     * has registered for Uri to InputStream.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        val uriGlideLoader = multiFactory.build(Uri::class.java, InputStream::class.java)
        return StringLoader(uriGlideLoader)
    }

    override fun teardown() {
    }

    override fun getDescendants(): Set<RequestManager> = emptySet()

    companion object {

        // Set only by getInstance, inside the class lock; @Volatile lets the unlocked first check
        // see a fully published instance.
        @Volatile
        @JvmField
        var instance: ProtocolAndCacheHelper? = null

        // Becomes true only after ARouter.getInstance() returns without throwing, so a call that
        // failed is tried again on the next getInstance.
        @Volatile
        var initialized = false


        var downloadClient: AppLinkHandler? = null

        @Volatile
        var sInstance: ProtocolAndCacheHelper? = null

        /**
         * Drops HTTP/1.0 and returns the names of the remaining protocols.
         */
        fun filterProtocols(
            protocols: List<Protocol>
        ): ArrayList<String> {
            // For example, [http/1.0, http/1.1, h2] gives ["http/1.1", "h2"] in the same order;
            // toString yields OkHttp's protocol identifier.
            val selected = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    selected.add(protocol)
                }
            }
            val result = ArrayList<String>(selected.size)
            for (p in selected) {
                result.add(p.toString())
            }
            return result
        }

        /**
         * Writes each protocol name prefixed with its length.
         */
        fun encodeProtocols(
            protocols: List<Protocol>
        ): ByteArray {
            // Writes each entry as one length byte followed by the UTF-8 name, so ["http/1.1",
            // "h2"] encodes as 8, "http/1.1", 2, "h2", twelve bytes. The length is the character
            // count, which equals the byte count for these ASCII names, and writeByte keeps only
            // its low 8 bits.
            val buffer = Buffer()
            for (v in filterProtocols(protocols)) {
                buffer.writeByte(v.length)
                buffer.writeUtf8(v)
            }
            return buffer.readByteArray()
        }

        fun readMmkvBoolean(helper: ProtocolAndCacheHelper, keyName: String): Boolean {
            // The helper argument is not used; a key that is absent reads as false.
            return MMKV.defaultMMKV()!!.decodeBool(keyName, false)
        }

        fun getInstance(): ProtocolAndCacheHelper {
            // Until BaseApp has called ARouter.init, ARouter.getInstance() throws InitException
            // ("ARouter::Init::Invoke init(context) first!"). After that, the volatile field with
            // the locked second check creates exactly one instance.
            if (!initialized) {
                ARouter.getInstance()
                initialized = true
            }
            // The shared helper is built with routeType 0, so its construct returns a TreeMap and
            // its onCheckedChanged does nothing.
            if (instance == null) {
                synchronized(ProtocolAndCacheHelper::class.java) {
                    if (instance == null) {
                        instance = ProtocolAndCacheHelper(0)
                    }
                }
            }
            return instance!!
        }

        fun isDalvikVm(): Boolean {
            // A missing java.vm.name property gives null, which compares unequal, so the result is
            // false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /* 通知栏图标缓存 */
        fun cacheNotificationIcon(downloadId: Int) {
            // Checks the downloadId entry of the object from c_2.a() twice, before and after
            // looking up the download info. It submits a task built from that object, the icon URL
            // and the id only when the entry is still absent and the URL is non-empty. Missing
            // info or an empty URL does nothing.
            val iconCache = com.ss.android.socialbase.appdownloader.gc.c_2.a()
            if (iconCache.a.get(downloadId) == null) {
                val info = com.ss.android.socialbase.downloader.downloader.e.g(AppContextProvider.getContext()).gz(downloadId)
                if (info != null) {
                    val cache = com.ss.android.socialbase.appdownloader.gc.c_2.a()
                    val iconUrl = info.zb()
                    if (!TextUtils.isEmpty(iconUrl)) {
                        if (cache.a.get(downloadId) == null) {
                            com.ss.android.socialbase.downloader.downloader.dl.wp()
                                .submit(com.ss.android.socialbase.appdownloader.gc.b_2(cache, iconUrl, downloadId))
                        }
                    }
                }
            }
        }

        /* 安全: API 劫持检测 */
        fun reportApiHijack(
            versionCode: Int,
            actualVersionCode: Int,
            request: DeepLinkRequest?
        ) {
            // Stops at a null request, or when the per-download setting "report_api_hijack" is 0,
            // which is also its default.
            if (request == null) {
                return
            }
            val settings: z_2 = z_2.z(request.downloadId)
            if (settings.z("report_api_hijack", 0) == 0) {
                return
            }
            val versionCodeDiff = actualVersionCode - versionCode

            // Reports only when versionCode is positive and actualVersionCode exceeds it by more
            // than the setting, which defaults to 500. Expected 100 with installed 700 gives a
            // difference of 600 and sends an "api_hijack" event; installed 550 does not.
            if (versionCode > 0 && versionCodeDiff > settings.z("check_api_hijack_version_code_diff", 500)) {
                val json = JSONObject()
                // A JSONException is passed to wp.z, and the event is still sent with whatever
                // fields were already put.
                try {
                    json.put("version_code_diff", versionCodeDiff)
                    json.put(
                        "installed_version_code",
                        actualVersionCode
                    )
                    json.put("hijack_type", 1)
                } catch (e: JSONException) {
                    wp.z(e)
                }
                com.ss.android.downloadlib.AdEventHandler.w(null, "api_hijack", json, request)
            }
        }

        fun showDownloadNotification(helper: ProtocolAndCacheHelper, downloadId: Int, request: DeepLinkRequest?, result: JSONObject) {
            // Puts error_code 1004 into the caller's result when this check fails, or 1005 when no
            // info exists for downloadId. In both cases it returns without sending any event.
            if (!com.ss.android.socialbase.appdownloader.gc.a_2.b()) {
                DeepLinkConfig.putSafely(
                    result,
                    "error_code",
                    1004
                )
                return
            }

            val info = com.ss.android.socialbase.downloader.downloader.e.g(AppContextProvider.getContext()).gz(downloadId)
            if (info == null) {
                DeepLinkConfig.putSafely(result, "error_code", 1005)
                return
            }

            if (g_2.z().gc(downloadId) != null) {
                g_2.z().m(downloadId)
            }

            val context = AppContextProvider.getContext()
            val title = info.fo()
            info.kb()
            info.gz()
            val description = info.gk()
            // The notification is built from the context, downloadId, and the title and
            // description read from info. When this path completes, the caller's result is sent
            // unchanged with the "download_notification_show" event.
            val notification = com.ss.android.socialbase.appdownloader.gc.e(context,
                downloadId,
                title,
                description)

            notification.z(info.sf())
            notification.g(info.s())
            notification.z(info.p(), null, false, false)

            g_2.z().z(notification)

            notification.z(null, false)

            com.ss.android.downloadlib.AdEventHandler.w(null, "download_notification_show", result, request)
        }
    }

    /**
     * The provider whose route class implements service, or null when no route names one.
     */
    fun findProvider(service: Class<*>): IProvider? {
        // The cast is nullable, so a null from navigation gives null, but a returned object that
        // is not an IProvider throws ClassCastException.
        return ARouter.getInstance().navigation(service) as IProvider?
    }

    /**
     * Acts only when the per-download setting "notification_opt_2" is 1. It first warms the icon
     * cache, then posts a NotificationShowTask with type 0 after delaySeconds converted to
     * milliseconds, so 5 becomes 5000.
     */
    fun scheduleNotificationShowOnStart(request: DeepLinkRequest, delaySeconds: Long) {
        val settings: z_2 = z_2.z(request.downloadId)
        if (settings.g("notification_opt_2") != 1) {
            return
        }

        cacheNotificationIcon(request.downloadId)
        DelayedExecutor.instance.postDelayed(NotificationShowTask(this, request.downloadId, request, 0), delaySeconds * 1000)
    }

    /**
     * Uses the same gate, icon caching and delay as scheduleNotificationShowOnStart, with task
     * type 1.
     */
    fun scheduleNotificationShowOnFinish(request: DeepLinkRequest, delaySeconds: Long) {
        val settings: z_2 = z_2.z(request.downloadId)
        if (settings.g("notification_opt_2") != 1) {
            return
        }

        cacheNotificationIcon(request.downloadId)
        DelayedExecutor.instance.postDelayed(NotificationShowTask(this, request.downloadId, request, 1), delaySeconds * 1000)
    }

    /**
     * Uses the same gate, icon caching and delay as scheduleNotificationShowOnStart, with task
     * type 2.
     */
    fun scheduleNotificationShowOnPause(request: DeepLinkRequest, delaySeconds: Long) {
        val settings: z_2 = z_2.z(request.downloadId)
        if (settings.g("notification_opt_2") != 1) {
            return
        }

        cacheNotificationIcon(request.downloadId)
        DelayedExecutor.instance.postDelayed(NotificationShowTask(this, request.downloadId, request, 2), delaySeconds * 1000)
    }
}
