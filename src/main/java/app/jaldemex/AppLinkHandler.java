/*
 * Handles clicks and events from download notifications by turning them into app-link actions and
 * event reports. The same class also acts as a logger, a dialog button callback, a collection
 * factory and a media source helper through the interfaces it implements. On a notification click,
 * it looks up a deep-link request for the download, logs an applink_click event, and tries to open
 * the target by URL and then by package name; outcomes it cannot open are reported. Download
 * events given by id are resolved the same way and passed to AdEventHandler. The log methods and
 * describeCaller share two static flags, and the three static report methods share one monitor
 * held in AppContextProvider, created on the first report.
 */
package app.jaldemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.ad.callback.DownloadEventUtils;
import app.ad.callback.EventMonitor;
import app.ad.callback.TaskDispatcher;
import app.ads.callback.DownloadCallback;
import app.callback2.AppContextProvider;
import app.deeplink.DeepLinkParser;
import app.deeplink.DeepLinkTarget;
import app.deeplink.config.DeepLinkConfig;
import app.event.EventListener;
import app.holder.ComponentHolder;
import app.notify.WinNotifier;
import app.player.ShakeDetector;
import app.player.ShakeDetectorHolder;
import app.receiver.DownloadReceiverHolder;
import app.task.ResultListener;
import app.util.safe.SafeException;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bytedance.sdk.component.utils.wp;
import com.google.gson.internal.ObjectConstructor;
import com.ss.android.downloadlib.AdEventHandler;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.a.un;
import com.ss.android.socialbase.downloader.gz.dl;
import com.ss.android.socialbase.downloader.i.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import nativemodel.DeepLinkRequest;

import util.CommonUtils;

/**
 * Only construct reads kind; every other method behaves the same on any instance, and the logging
 * state is static.
 */
public final class AppLinkHandler implements dl, ResultListener, EventListener, Downsampler.DecodeCallbacks, ObjectConstructor<Object>, ILogger, un, MaterialDialog.SingleButtonCallback {
    /**
     * Gates error, debug, info and warning output; it is static, so one showLog call switches
     * logging for every instance.
     */
    public static boolean logEnabled;
    /**
     * When set, describeCaller adds the thread id and name plus the frame's file, class, method
     * and line; when clear it yields only "[ ] ".
     */
    public static boolean stackTraceEnabled;
    public final int kind;

    @Override
    public void a(Object obj) {
    }

    public AppLinkHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
    }

    /**
     * obj must be a ParcelFileDescriptor or the cast throws ClassCastException; an IOException
     * from setDataSource reaches the caller unchanged.
     */
    public void initializeExtractor(MediaExtractor extractor, Object obj) throws IOException {
        extractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Every button dismisses the dialog; dialogAction is not checked.
        materialDialog.dismiss();
    }

    @Override
    public String getDefaultTag() {
        return "ARouter::";
    }

    @Override
    public void error(String tag, String message, Throwable th) {
        if (logEnabled) {
            // A null or empty tag falls back to the default tag; the throwable is handed to Log.e
            // as is, so no caller frame is appended here.
            Log.e(TextUtils.isEmpty(tag) ? "ARouter::" : tag, message, th);
        }
    }

    @Override
    public void error(String tag, String message) {
        if (logEnabled) {
            // Index 3 is a fixed depth in the current thread's trace, so adding or removing a
            // wrapper between the caller and this method changes which frame describeCaller
            // reports.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.e(TextUtils.isEmpty(tag) ? "ARouter::" : tag, CommonUtils.newBuilderFrom(message).append(describeCaller(stackTraceElement)).toString());
        }
    }

    @Override
    public boolean dl(com.ss.android.socialbase.downloader.e.dl downloadInfo) {
        // A null info returns false; every non-null info ends by passing downloadInfo.e() to the
        // notification component and returns true.
        if (downloadInfo == null) {
            return false;
        }
        DeepLinkRequest deepLinkFromDownloadInfo = DeepLinkParser.INSTANCE.fromDownloadInfo(downloadInfo);
        // With no deep-link request, the download is opened through openFromDownload with
        // downloadInfo.x(), and no applink_click event is logged.
        if (deepLinkFromDownloadInfo != null) {
            String openUrl = deepLinkFromDownloadInfo.openUrl;
            // This one JSON object holds the request info and applink_source, is logged with
            // applink_click, and is reused by whichever open or fail helper runs below.
            JSONObject jSONObject = new JSONObject();
            DeepLinkConfig.putRequestInfo(jSONObject, deepLinkFromDownloadInfo);
            DeepLinkConfig.putJson(jSONObject, "applink_source", "notify_click_by_sdk");
            AdEventHandler.w(null, "applink_click", jSONObject, deepLinkFromDownloadInfo);
            DeepLinkTarget target = DeepLinkConfig.resolveByUrl(openUrl, deepLinkFromDownloadInfo);
            // Type 2 from the URL lookup falls back to the package name. The URL fail report is
            // skipped for an empty URL, but the fallback still runs. Example: the URL gives 2 and
            // the package gives 3, so openByPackage runs with notify_by_package.
            if (target.getType() == 2) {
                if (!TextUtils.isEmpty(openUrl)) {
                    com.bumptech.glide.AppHelpers.reportUrlOpenFail("notify_by_url", target, jSONObject, deepLinkFromDownloadInfo);
                }
                target = DeepLinkConfig.resolveByPackage(AppContextProvider.getContext(), deepLinkFromDownloadInfo.packageName, deepLinkFromDownloadInfo);
            }
            // After any fallback, 1 opens by URL, 3 opens by package and 4 reports an app-open
            // failure; anything else, including a second 2, goes to reportError.
            int type = target.getType();
            if (type != 1) {
                if (type != 3) {
                    if (type != 4) {
                        reportError("AppLinkClickNotification default");
                    } else {
                        com.bumptech.glide.AppHelpers.reportAppOpenFail("notify_by_package", target, jSONObject, deepLinkFromDownloadInfo);
                    }
                } else {
                    com.bumptech.glide.AppHelpers.openByPackage("notify_by_package", jSONObject, deepLinkFromDownloadInfo);
                }
            } else {
                com.bumptech.glide.AppHelpers.openByUrl("notify_by_url", jSONObject, deepLinkFromDownloadInfo);
            }
        } else {
            DeepLinkConfig.openFromDownload(AppContextProvider.getContext(), downloadInfo.x());
        }
        // Runs on both branches, after the open attempt.
        com.ss.android.socialbase.downloader.notification.g_2.z().m(downloadInfo.e());
        return true;
    }

    @Override
    public void g(int downloadId, String event, JSONObject jSONObject) {
        // Looks the download up by id; an unknown id, or a download with no deep-link request,
        // drops the event silently.
        com.ss.android.socialbase.downloader.e.dl downloadInfo = com.ss.android.socialbase.downloader.downloader.e.g(AppContextProvider.getContext()).gz(downloadId);
        if (downloadInfo == null) {
            return;
        }
        DeepLinkRequest deepLinkFromDownloadInfo = DeepLinkParser.INSTANCE.fromDownloadInfo(downloadInfo);
        if (deepLinkFromDownloadInfo == null) {
            return;
        }
        AdEventHandler.y(event, jSONObject, deepLinkFromDownloadInfo);
    }

    /**
     * Same cast rule as initializeExtractor: obj must be a ParcelFileDescriptor.
     */
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public void debug(String tag, String message) {
        if (logEnabled) {
            // Uses the same fixed caller-frame depth as error(tag, message).
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.d(TextUtils.isEmpty(tag) ? "ARouter::" : tag, CommonUtils.newBuilderFrom(message).append(describeCaller(stackTraceElement)).toString());
        }
    }

    @Override
    public void info(String tag, String message) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.i(TextUtils.isEmpty(tag) ? "ARouter::" : tag, CommonUtils.newBuilderFrom(message).append(describeCaller(stackTraceElement)).toString());
        }
    }

    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public Object construct() {
        // Kind 9 gives an insertion-ordered LinkedHashSet. Any other kind, including the 0 used by
        // ErrorSafeObserver, gives an empty ConcurrentHashMap, which rejects null keys and values.
        switch (this.kind) {
            case 9:
                return new LinkedHashSet();
            default:
                return new ConcurrentHashMap();
        }
    }

    @Override
    public void k() {
    }

    @Override
    public void onObtainBounds() {
        // Delegates to k(), which is empty in this final class, so this call has no effect.
        k();
    }

    public ComponentHolder createHolder() {
        AppLinkHandler handler = ComponentHolder.appLinkHandler;
        ComponentHolder holder;
        // Each call builds and returns a new ComponentHolder while holding this object's lock;
        // nothing is cached.
        synchronized (this) {
            holder = new ComponentHolder();
        }
        return holder;
    }

    public synchronized ShakeDetector getInstance() {
        ShakeDetector shakeDetector;
        // Returns ShakeDetectorHolder.INSTANCE as read under this object's lock; this method never
        // creates one, so a null field yields null.
        shakeDetector = ShakeDetectorHolder.INSTANCE;
        if (shakeDetector == null) {
            shakeDetector = ShakeDetectorHolder.INSTANCE;
        }
        return shakeDetector;
    }

    @Override
    public void monitor(String message) {
    }

    public void enqueue(DeepLinkRequest deepLinkRequest) {
        // Wraps the single request in a one-element list so it takes the same path as a batch.
        ArrayList arrayList = new ArrayList();
        arrayList.add(deepLinkRequest);
        submitBatch(arrayList);
    }

    @Override
    public void showLog(boolean enabled) {
        // Writes the static flag, so the change applies to every instance and to the static
        // describeCaller.
        logEnabled = enabled;
    }

    @Override
    public void showStackTrace(boolean enabled) {
        stackTraceEnabled = enabled;
    }

    @Override
    public void warning(String tag, String message) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.w(TextUtils.isEmpty(tag) ? "ARouter::" : tag, CommonUtils.newBuilderFrom(message).append(describeCaller(stackTraceElement)).toString());
        }
    }

    @Override
    public void z(int downloadId, String event, JSONObject jSONObject) {
        // Same id lookup and early returns as g(int, String, JSONObject).
        com.ss.android.socialbase.downloader.e.dl downloadInfo = com.ss.android.socialbase.downloader.downloader.e.g(AppContextProvider.getContext()).gz(downloadId);
        if (downloadInfo == null) {
            return;
        }
        DeepLinkRequest deepLinkFromDownloadInfo = DeepLinkParser.INSTANCE.fromDownloadInfo(downloadInfo);
        if (deepLinkFromDownloadInfo == null) {
            return;
        }
        // Only install_view_result is enriched. The caller's fields are copied into a fresh
        // object, then download info and the request's model_id are added there, so these puts
        // never touch the caller's object. Other events pass through as given.
        if ("install_view_result".equals(event)) {
            JSONObject jSONObject2 = new JSONObject();
            com.bumptech.glide.AppHelpers.copyJson(jSONObject, jSONObject2);
            DownloadEventUtils.putDownloadInfo(downloadInfo, jSONObject2);
            DeepLinkConfig.putJson(jSONObject2, "model_id", deepLinkFromDownloadInfo.modelId);
            jSONObject = jSONObject2;
        }
        AdEventHandler.w(null, event, jSONObject, deepLinkFromDownloadInfo);
    }

    @Override
    public boolean z(com.ss.android.socialbase.downloader.e.dl downloadInfo) {
        JSONObject jSONObject;
        // downloadInfo must be non-null, since e() is read without a check to load the
        // per-download settings.
        z_2 settings = z_2.z(downloadInfo.e());
        // When notification_opt_2 is 1 the result is always true, and a download whose p() is -2
        // is also handed to DownloadHandlerService with the receiver's callback. Otherwise the
        // result is true only when disable_delete_dialog is 1, which defaults to 0.
        if (settings.g("notification_opt_2") == 1) {
            if (downloadInfo.p() == -2) {
                DownloadCallback callback = DownloadReceiverHolder.getInstance().callback;
                DownloadHandlerService.a(AppContextProvider.getContext(), downloadInfo, callback, com.ss.android.socialbase.downloader.downloader.e.g(AppContextProvider.getContext()).fo(downloadInfo.e()));
            }
            return true;
        }
        jSONObject = AppContextProvider.config;
        return settings.z("disable_delete_dialog", 0) == 1;
    }

    @Override
    public boolean g(com.ss.android.socialbase.downloader.e.dl downloadInfo) {
        return false;
    }

    @Override
    public void onFailure(Throwable th, String message) {
        // strict is true, so in a debuggable app the failure is rethrown as SafeException from
        // this callback.
        reportThrowable(true, th, message);
    }

    public static ConcurrentHashMap<Long, DeepLinkRequest> loadEvents() {
        // Rebuilds the id-to-request map from the sp_ad_download_event store; a null map yields an
        // empty result, and entries with null values are skipped.
        ConcurrentHashMap<Long, DeepLinkRequest> concurrentHashMap = new ConcurrentHashMap<>();
        Map<String, ?> all = com.bytedance.sdk.openadsdk.ats.a_2.z(AppContextProvider.getContext(), "sp_ad_download_event", 0).getAll();
        if (all == null) {
            return concurrentHashMap;
        }
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                try {
                    // A non-numeric key or invalid JSON throws, goes to wp.z, and only that entry
                    // is lost. The JSON is parsed before the id check, so key "0" with bad JSON
                    // still reaches wp.z, while key "0" with good JSON is dropped by the check.
                    // Example: "42" maps to 42L.
                    long longValue = Long.valueOf(entry.getKey()).longValue();
                    DeepLinkRequest request = DeepLinkRequest.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                    if (longValue > 0) {
                        concurrentHashMap.put(Long.valueOf(longValue), request);
                    }
                } catch (Exception ex) {
                    wp.z(ex);
                }
            }
        }
        return concurrentHashMap;
    }

    public synchronized void submitBatch(Collection collection) {
        // Null and empty collections are ignored. Otherwise one WinNotifier holding this handler
        // and the whole collection is submitted to TaskDispatcher.
        if (collection == null) {
            return;
        }
        if (collection.isEmpty()) {
            return;
        }
        TaskDispatcher.INSTANCE.submit(new WinNotifier(1, this, collection), true);
    }

    /** The name app.util2 calls reportException by. */
    public static void log(boolean strict, String message) {
        reportException(strict, message);
    }

    public static void reportError(String message) {
        // enable_monitor defaults to 1; any other value turns reporting off entirely, including
        // the debug-build throw below.
        if (AppContextProvider.getSettings().optInt("enable_monitor", 1) != 1) {
            return;
        }
        RuntimeException runtimeException = new RuntimeException(message);
        Context context = AppContextProvider.getContext();
        boolean debuggable = false;
        // If reading the application info fails, the app counts as not debuggable and the message
        // is reported instead of thrown.
        try {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }
        } catch (Exception ignored) {
        }
        // In a debuggable app nothing is reported; the method throws SafeException wrapping a
        // RuntimeException that carries the message.
        if (debuggable) {
            throw new SafeException(runtimeException);
        }
        JSONObject jSONObject = new JSONObject();
        DeepLinkConfig.putJson(jSONObject, "msg", message);
        // The stack comes from a fresh Throwable, so it records where reportError was called; if
        // formatting fails, stack stays null.
        Throwable th = new Throwable();
        String stack = null;
        try {
            stack = Log.getStackTraceString(th);
        } catch (Exception ignored) {
        }
        DeepLinkConfig.putJson(jSONObject, "stack", stack);
        // Created on the first report and then shared by all three report methods through
        // AppContextProvider.monitor.
        if (AppContextProvider.monitor == null) {
            AppContextProvider.monitor = new EventMonitor(18);
        }
        AppContextProvider.monitor.report("service_ttdownloader", jSONObject);
    }

    public static String describeCaller(StackTraceElement stackTraceElement) {
        // The result is "[" plus any details plus " ] "; with stackTraceEnabled false it is just
        // "[ ] ".
        StringBuilder sb = new StringBuilder("[");
        if (stackTraceEnabled) {
            String name = Thread.currentThread().getName();
            long id = Thread.currentThread().getId();
            String fileName = stackTraceElement.getFileName();
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            sb.append("ThreadId=");
            sb.append(id);
            androidx.core.content.BridgeUtils.appendFour(sb, " & ThreadName=", name, " & FileName=", fileName);
            androidx.core.content.BridgeUtils.appendFour(sb, " & ClassName=", className, " & MethodName=", methodName);
            sb.append(" & LineNumber=");
            sb.append(lineNumber);
        }
        sb.append(" ] ");
        return sb.toString();
    }

    public static void reportException(boolean strict, String message) {
        if (AppContextProvider.getSettings().optInt("enable_monitor", 1) != 1) {
            return;
        }
        // Unlike reportError, the debug-build throw happens only when strict is true; a non-strict
        // call always reaches the monitor while monitoring is enabled.
        if (strict) {
            RuntimeException runtimeException = new RuntimeException(message);
            Context context = AppContextProvider.getContext();
            boolean debuggable = false;
            try {
                if ((context.getApplicationInfo().flags & 2) != 0) {
                    debuggable = true;
                }
            } catch (Exception ignored) {
            }
            if (debuggable) {
                throw new SafeException(runtimeException);
            }
        }
        JSONObject jSONObject = new JSONObject();
        DeepLinkConfig.putJson(jSONObject, "msg", message);
        Throwable th = new Throwable();
        String stack = null;
        try {
            stack = Log.getStackTraceString(th);
        } catch (Exception ignored) {
        }
        DeepLinkConfig.putJson(jSONObject, "stack", stack);
        if (AppContextProvider.monitor == null) {
            AppContextProvider.monitor = new EventMonitor(18);
        }
        AppContextProvider.monitor.report("service_ttdownloader", jSONObject);
    }

    public static void reportThrowable(boolean strict, Throwable th, String message) {
        if (AppContextProvider.getSettings().optInt("enable_monitor", 1) != 1) {
            return;
        }
        if (strict) {
            Context context = AppContextProvider.getContext();
            boolean debuggable = false;
            try {
                if ((context.getApplicationInfo().flags & 2) != 0) {
                    debuggable = true;
                }
            } catch (Exception ignored) {
            }
            if (debuggable) {
                // Throws the given throwable itself inside SafeException, not a new
                // RuntimeException.
                throw new SafeException(th);
            }
        }
        JSONObject jSONObject = new JSONObject();
        // An empty message falls back to th.getMessage(), so th must be non-null in that case; the
        // stack is taken from th, not from the call site.
        DeepLinkConfig.putJson(jSONObject, "msg", TextUtils.isEmpty(message) ? th.getMessage() : message);
        DeepLinkConfig.putJson(jSONObject, "stack", Log.getStackTraceString(th));
        if (AppContextProvider.monitor == null) {
            AppContextProvider.monitor = new EventMonitor(18);
        }
        AppContextProvider.monitor.report("service_ttdownloader", jSONObject);
    }

}
