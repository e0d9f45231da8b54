/*
 * Runs one of four unrelated jobs, chosen by mode: tinting a toolbar's menu popups, handing a list
 * to a DeepLinkRouter, reporting an installed package to download listeners, or releasing the
 * listeners of an ad download and trimming the download cache. Each branch casts first and second
 * to its own types, so the constructor arguments must fit the mode. ToolbarItemClickListener and
 * ToolbarMenuCallback post mode 0 with the toolbar as first and the activity as second, and the
 * tinting continues in tintPopup and ThemeLayoutListener. The release branch changes
 * DownloadManager's task maps, the router's key maps and AdCache.
 */
package ui.toolbar;

import adcache.AdCache;
import adcache.AdCacheHolder;

import ads.InstallListener;
import ads.ListenerBinding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.ad.callback.AdDownloadClient;
import app.ad.callback.DownloadManager;
import app.receiver.DownloadReceiverHolder;

import com.bytedance.sdk.component.utils.wp;
import com.ss.android.downloadlib.AdEventHandler;
import com.ss.android.socialbase.downloader.a.gk;
import com.ss.android.socialbase.downloader.e.dl;

import downloadcore.DownloadEnvironment;
import downloadcore.DownloadHandle;
import downloadcore.DownloadStatusHandler;
import app.callback2.DownloadTaskInfo;
import downloadcore.RouterHolder;

import files.DownloadFileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


import routing.DeepLinkRouter;

import yyzd.musicplayer.ui.activity.ToolbarActivity;

public final class BackgroundTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    /**
     * The meaning depends on mode: the tint color for 0, the int passed to dispatch for 1, the
     * package name choice for 2, and for the release branch a listener key, where 0 means all
     * listeners.
     */
    public final int value;

    /**
     * Parameter order is (value, mode, first, second); the five-argument constructor takes them in
     * a different order.
     */
    public BackgroundTask(int value, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.value = value;
    }


    @Override
    public final void run() {
        Object target = this.first;
        Object data = this.second;

        // 0: tint toolbar popups, 1: dispatch a list, 2: report an installed package,
        // otherwise: release the listeners of an ad download.
        switch (this.mode) {
            case 0: {
                // This cast is outside the try, so a wrong second argument throws out of run
                // instead of being printed.
                ToolbarActivity activity = (ToolbarActivity) data;

                try {
                    // The private fields are read by name, from Toolbar through its ActionMenuView
                    // to the presenter. If any of them is missing, the exception skips every later
                    // step.
                    Field menuViewField = Toolbar.class.getDeclaredField("mMenuView");
                    menuViewField.setAccessible(true);
                    ActionMenuView menuView = (ActionMenuView) menuViewField.get((Toolbar) target);
                    Field presenterField = ActionMenuView.class.getDeclaredField("mPresenter");
                    presenterField.setAccessible(true);
                    BaseMenuPresenter actionMenuPresenter = (BaseMenuPresenter) presenterField.get(menuView);
                    // getDeclaredField on the runtime class finds only fields declared by that
                    // exact class, not by its superclasses.
                    Field overflowField = actionMenuPresenter.getClass().getDeclaredField("mOverflowPopup");
                    overflowField.setAccessible(true);
                    tintPopup(activity, (MenuPopupHelper) overflowField.get(actionMenuPresenter), value);
                    // If the overflow field lookup throws, the action button popup is not tinted
                    // either.
                    Field actionButtonField = actionMenuPresenter.getClass().getDeclaredField("mActionButtonPopup");
                    actionButtonField.setAccessible(true);
                    tintPopup(activity, (MenuPopupHelper) actionButtonField.get(actionMenuPresenter), value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1:
                try {
                    ((DeepLinkRouter) data).dispatch((List) target, value);
                } catch (Exception e) {
                    // Exceptions from dispatch are caught so that the runnable always returns
                    // normally.
                    wp.z(e);
                }

                break;
            case 2: {
                InstallListener installListener = DownloadReceiverHolder.getInstance().installListener;
                com.ss.android.socialbase.downloader.downloader.e appDownloader =
                        com.ss.android.socialbase.downloader.downloader.e.g((Context) target);
                dl downloadInfo = (dl) data;
                // When fo returns null and no install listener is registered, nothing at all is
                // reported.
                gk downloadListener = appDownloader.fo(downloadInfo.e());
                if (installListener != null || downloadListener != null) {
                    // The file named by gz() inside the directory kb() must exist; otherwise the
                    // branch ends silently.
                    File apkFile = new File(downloadInfo.kb(), downloadInfo.gz());
                    if (apkFile.exists()) {
                        try {
                            PackageInfo packageInfo = DownloadFileUtils.getPackageInfo(downloadInfo, apkFile);
                            if (packageInfo != null) {
                                String packageName;
                                // value 1 forces the package name read from the APK. Any other
                                // value prefers x() when it is non-empty; for example, with value
                                // 0 and x() giving "com.a", "com.a" is reported even if the APK
                                // says otherwise.
                                if (value != 1 && !TextUtils.isEmpty(downloadInfo.x())) {
                                    packageName = downloadInfo.x();
                                } else {
                                    packageName = packageInfo.packageName;
                                }

                                if (installListener != null) {
                                    // The id is read before oz() is called.
                                    int downloadId = downloadInfo.e();
                                    downloadInfo.oz();
                                    installListener.onInstalled(downloadId, 1);
                                }

                                if (downloadListener != null) {
                                    downloadListener.z(1, downloadInfo, packageName, "");
                                }
                            }
                        } catch (Exception e) {
                            wp.z(e);
                        }
                    }
                }

                break;
            }
            default: {
                AdDownloadClient adDownloader = (AdDownloadClient) data;
                String adUrl = (String) target;
                DownloadManager downloadCache = adDownloader.manager;
                if (!TextUtils.isEmpty(adUrl)) {
                    // When the setting is 1 and resolveKey yields a non-empty key, tasks are
                    // stored under that key; in every other case they are stored under the raw
                    // URL.
                    boolean filterOnlyConfig =
                            DownloadEnvironment.getSettings().optInt("filter_download_url_key", 0) == 1;
                    DeepLinkRouter router = RouterHolder.router;
                    String urlKey = router.resolveKey(adUrl);
                    DownloadHandle info;
                    if (filterOnlyConfig && !TextUtils.isEmpty(urlKey)) {
                        info = (DownloadHandle) downloadCache.tasks.get(urlKey);
                    } else {
                        info = (DownloadHandle) downloadCache.tasks.get(adUrl);
                    }

                    if (info != null) {
                        DownloadTaskInfo taskInfo = (DownloadTaskInfo) info;
                        // listeners is keyed by int: 0 drops all of them, and any other value
                        // removes only the entry with that key.
                        if (value == 0) {
                            taskInfo.listeners.clear();
                        } else {
                            taskInfo.listeners.remove(value);
                        }

                        // With no listener left, the task is torn down and moved into
                        // recycledTasks.
                        if (taskInfo.listeners.isEmpty()) {
                            taskInfo.active = false;
                            // releaseTime is the start of the five-minute expiry used by the
                            // cleanup below.
                            taskInfo.releaseTime = System.currentTimeMillis();
                            if (taskInfo.downloadInfo != null) {
                                com.ss.android.socialbase.downloader.downloader.e
                                        .g(DownloadEnvironment.getContext())
                                        .kb(taskInfo.downloadInfo.e());
                            }

                            // A task that is still pending or running is cancelled, and its thread
                            // may be interrupted.
                            if (taskInfo.task != null
                                    && taskInfo.task.getStatus() != AsyncTask.Status.FINISHED) {
                                taskInfo.task.cancel(true);
                            }

                            // downloadInfo is kept in a local variable here because the field is
                            // set to null further down, but the binding call still needs it.
                            dl downloadInfo = taskInfo.downloadInfo;
                            DownloadStatusHandler callback = taskInfo.statusHandler;
                            callback.listening = false;
                            ListenerBinding binding = callback.binding;
                            if (binding != null) {
                                // The binding owner's target is notified with code 2 and the
                                // binding is dropped, so this notification happens only once.
                                AdEventHandler.s(((DownloadStatusHandler) binding.owner).target, 2,
                                        downloadInfo);
                                callback.binding = null;
                            }

                            if (taskInfo.downloadInfo != null) {
                                taskInfo.downloadInfo.uy();
                            }

                            // Pending handler callbacks would otherwise run against a task that
                            // has been recycled.
                            taskInfo.handler.removeCallbacksAndMessages(null);
                            taskInfo.request = null;
                            taskInfo.downloadInfo = null;
                            downloadCache.recycledTasks.add(info);
                            // The entry is removed under the same key that was used for the
                            // lookup. In key mode, every URL that resolved to this key is also
                            // removed from resolvedKeys, together with its cachedEntries entry.
                            if (filterOnlyConfig && !TextUtils.isEmpty(urlKey)) {
                                downloadCache.tasks.remove(urlKey);
                                Iterator<Map.Entry<Object, Object>> filterIterator =
                                        ((ConcurrentHashMap) router.resolvedKeys).entrySet()
                                                .iterator();

                                while (filterIterator.hasNext()) {
                                    Map.Entry<Object, Object> entry = filterIterator.next();
                                    if (TextUtils.equals((CharSequence) entry.getValue(),
                                            urlKey)) {
                                        filterIterator.remove();
                                        ((ConcurrentHashMap) router.cachedEntries).remove(entry.getKey());
                                    }
                                }
                            } else {
                                downloadCache.tasks.remove(adUrl);
                            }
                        } else if (taskInfo.listeners.size() == 1
                                && taskInfo.listeners.containsKey(Integer.MIN_VALUE)) {
                            // When the only listener left is keyed by Integer.MIN_VALUE, only the
                            // binding is released; the task stays active and stays in tasks.
                            dl downloadInfo = taskInfo.downloadInfo;
                            DownloadStatusHandler callback = taskInfo.statusHandler;
                            ListenerBinding binding = callback.binding;
                            if (binding != null) {
                                AdEventHandler.s(((DownloadStatusHandler) binding.owner).target, 2,
                                        downloadInfo);
                                callback.binding = null;
                            }
                        }

                        // At most every five minutes, drop tasks released more than five minutes ago.
                        long now = System.currentTimeMillis();
                        // This check is reached only when a task was found for the URL. Example:
                        // if the last cleanup ran at 0 ms, a call at 200000 ms skips it and a call
                        // at 300000 ms runs it.
                        if (now - downloadCache.lastCleanupTime >= 300000L) {
                            downloadCache.lastCleanupTime = now;
                            if (!downloadCache.recycledTasks.isEmpty()) {
                                long cleanupTime = System.currentTimeMillis();
                                ArrayList<DownloadHandle> expired = new ArrayList<>();

                                for (DownloadHandle handle
                                        : (CopyOnWriteArrayList<DownloadHandle>) downloadCache.recycledTasks) {
                                    DownloadTaskInfo taskInfo2 = (DownloadTaskInfo) handle;
                                    // The comparison is strict: a task released at 100000 ms
                                    // expires at a check made at 400001 ms but not at one made at
                                    // 400000 ms. Tasks that are still active are never dropped.
                                    if (!taskInfo2.active && cleanupTime - taskInfo2.releaseTime
                                            > 300000L) {
                                        AdCache adCache = AdCacheHolder.cache;
                                        long adId = taskInfo2.adId;
                                        // All AdCache entries for the task's adId are removed
                                        // along with the recycled task.
                                        adCache.models.remove(adId);
                                        adCache.events.remove(adId);
                                        adCache.controllers.remove(adId);
                                        expired.add(handle);
                                    }
                                }

                                // Expired tasks are collected first and then removed in one
                                // removeAll call after the loop.
                                if (!expired.isEmpty()) {
                                    downloadCache.recycledTasks.removeAll(expired);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Parameter order is (second, first, value, mode, marker), so each call site must be checked
     * against this order rather than the four-argument one.
     */
    public BackgroundTask(Object second, Object first, int value, int mode, boolean marker) {
        this.mode = mode;
        this.second = second;
        this.first = first;
        this.value = value;
    }

    /**
     * Tints the check boxes and radio buttons of a showing popup menu: its list gets a one-time
     * ThemeLayoutListener (mode 0). A popup that is not showing has no list yet and is left alone.
     */
    static void tintPopup(ToolbarActivity activity, MenuPopupHelper helper, int color) {
        if (helper == null || !helper.isShowing()) {
            return;
        }
        android.widget.ListView listView =
                ((androidx.appcompat.view.menu.ShowableListMenu) (Object) helper.getPopup()).getListView();
        if (listView != null) {
            listView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ThemeLayoutListener(activity, listView, color, 0));
        }
    }
}
