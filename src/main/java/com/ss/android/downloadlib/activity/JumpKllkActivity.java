package com.ss.android.downloadlib.activity;

import B0.DownloadEventManager;
import B0.DownloadEventModel;
import B0.DownloadResult;

import D0.PreJumpTask;

import E0.DeepLinkUtils;

import Q0.FileUtils;
import Q0.JsonUtils;

import S.StringUtils;

import W1.DownloadFileUtils;

import X0.ConfigHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.AppHelpers;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import app.jaldemex.ExceptionReporter;

import com.ss.android.downloadlib.AdEventHandler;
import com.ss.android.downloadlib.RomUtils;

import org.json.JSONObject;

import p0.BrowserJumpTask;
import p0.MarketJumpTask;

import app.ad.callback.DownloadManager;
import app.ad.callback.SpaceCleanDownloader;
import app.ad.callback.SpaceCleanDownloaderHolder;

import app.callback2.AppContextProvider;

/**
 * Trampoline activity: reads a package name ("p") and a nonzero id ("id"), opens a browser or
 * market page for that package, then finishes.
 */
public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on pause keeps this activity off the back stack once the target screen covers
        // it.
        DownloadFileUtils.finishActivity(this);
    }

    @Override
    public final void handleIntent() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            ExceptionReporter.reportException(true, "handleIntent is null");
            DownloadFileUtils.finishActivity(this);
            return;
        }
        String stringExtra = intent.getStringExtra("p");
        long id = intent.getLongExtra("id", 0L);
        // An id of 0 is the getLongExtra default, so it counts as absent, just like an empty
        // package.
        if (TextUtils.isEmpty(stringExtra) || id == 0) {
            ExceptionReporter.reportException(true, "getPackage or id is null");
            DownloadFileUtils.finishActivity(this);
            return;
        }
        boolean booleanExtra = intent.getBooleanExtra("dl", false);
        String browserPackage = intent.getStringExtra("bk");
        // Both operands are plain booleans, so & gives the same result as &&. This branch needs
        // the "dl" flag and a non-empty "bk" package, because the view intent is pinned to that
        // package.
        if (booleanExtra & (!TextUtils.isEmpty(browserPackage))) {
            SpaceCleanDownloader downloader = SpaceCleanDownloaderHolder.INSTANCE;
            JSONObject eventParams = new JSONObject();
            DownloadEventModel downloadEventModel = DownloadEventManager.INSTANCE.getModel(id);
            try {
                JSONObject config = AppContextProvider.getConfig();
                String optString = config.optString("s");
                String decodeXorBase64 = FileUtils.decodeXorBase64(config.optString("br"), optString);
                String decodeXorBase642 = FileUtils.decodeXorBase64(config.optString("bs_1"), optString);
                String decodeXorBase643 = FileUtils.decodeXorBase64(config.optString("bs_2"), optString);
                String decodeXorBase644 = FileUtils.decodeXorBase64(config.optString("bs_3"), optString);
                String decodeXorBase645 = FileUtils.decodeXorBase64(config.optString("bt"), optString);
                String decodeXorBase646 = FileUtils.decodeXorBase64(config.optString("bu"), optString);
                StringBuilder sb = new StringBuilder("https://");
                sb.append(decodeXorBase64);
                sb.append(decodeXorBase642);
                sb.append(decodeXorBase643);
                sb.append(decodeXorBase644);
                sb.append(decodeXorBase645);
                sb.append(decodeXorBase646);
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setPackage(browserPackage);
                sb.append("pkg=" + stringExtra);
                sb.append("&dl=true");
                DeepLinkUtils.putJson(eventParams, "dl", Boolean.TRUE);
                browserIntent.setData(Uri.parse(sb.toString()));
                browserIntent.putExtra("start_only_for_android", true);
                // Defaults to 1000 ms. PreJumpTask is posted only for a positive delay.
                long optLong = AppContextProvider.getConfig().optLong("oppo_browser_jump_delay", 1000L);
                if (optLong > 0) {
                    DownloadManager.getInstance().handler.post(new PreJumpTask(1));
                }
                // The browser launch is deferred, not started here. The result events below are
                // sent before it runs.
                downloader.scheduleDelayed(new BrowserJumpTask(1, this, browserIntent, false), optLong);
                AppHelpers.reportMarketSuccess("am_kllk3", eventParams, downloadEventModel, true);
                DeepLinkUtils.sendEvent(downloadEventModel, eventParams, -1, 7, sb.toString());
            } catch (Exception e) {
                // Browser jump failed: fall back to opening the app market page
                Context context = AppContextProvider.getContext();
                Uri parse = Uri.parse("market://details?id=" + stringExtra);
                DownloadResult downloadResult;
                resolve:
                {
                    // A null context or a failed URI check reports failure code 12 without trying
                    // any intent.
                    if (context != null && AdEventHandler.z(parse)) {
                        try {
                            Intent marketIntent = new Intent("android.intent.action.VIEW", parse);
                            // If no activity resolves the market URI, failure code 13 is reported.
                            if (!DeepLinkUtils.canResolveIntent(context, marketIntent)) {
                                downloadResult = new DownloadResult(6, 13, null);
                            } else {
                                String marketPackage = RomUtils.y();
                                if (DeepLinkUtils.hasPackage(context, marketPackage)) {
                                    marketIntent.setPackage(marketPackage);
                                }
                                // 335544320 is 0x14000000, which is FLAG_ACTIVITY_NEW_TASK |
                                // FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK is needed because the launch
                                // uses the application context.
                                marketIntent.addFlags(335544320);
                                if (DownloadSettings.global().optInt("test_jump_market_failed") == 1) {
                                    if (AppContextProvider.configHolder == null) {
                                        ConfigHolder configHolder = new ConfigHolder();
                                        configHolder.value = null;
                                        AppContextProvider.configHolder = configHolder;
                                    }
                                    AppContextProvider.configHolder.getClass();
                                    if ("local_test".equals(null)) {
                                        ExceptionReporter.reportException(false, "jump market error");
                                        downloadResult = new DownloadResult(6, 25, null);
                                        break resolve;
                                    }
                                }
                                marketIntent.putExtra("start_only_for_android", true);
                                long optLong2 = AppContextProvider.getConfig().optLong("market_jump_delay", 1000L);
                                downloader.scheduleDelayed(new MarketJumpTask(1, context, marketIntent, false), optLong2);
                                downloadResult = new DownloadResult(5);
                            }
                        } catch (Exception e2) {
                            // Any exception while building or scheduling the market intent becomes
                            // failure code 14.
                            downloadResult = new DownloadResult(6, 14, null);
                        }
                    } else {
                        downloadResult = new DownloadResult(6, 12, null);
                    }
                }
                // The fallback result is reported for success and failure alike.
                AppHelpers.handleBackupDownload(downloadResult, downloadEventModel, true);
                DeepLinkUtils.sendEvent(downloadEventModel, eventParams, 2, 7, "market://details?id=" + stringExtra);
            }
            // The "dl" branch always finishes the activity, whichever path ran.
            DownloadFileUtils.finishActivity(this);
            return;
        }
        JSONObject config2 = AppContextProvider.getConfig();
        // With "ab" == 1 a decoded suffix is appended, the task flags are skipped, and the
        // activity is not finished at the end.
        int optInt = config2.optInt("ab", 0);
        boolean appendSuffix = optInt == 1;
        JSONObject eventParams = new JSONObject();
        DownloadEventModel downloadEventModel2 = DownloadEventManager.INSTANCE.getModel(id);
        try {
            JSONObject config3 = AppContextProvider.getConfig();
            String optString3 = config3.optString("s");
            String decodeXorBase646 = FileUtils.decodeXorBase64(config3.optString("aa"), optString3);
            String decodeXorBase647 = FileUtils.decodeXorBase64(config3.optString("ac"), optString3);
            String decodeXorBase648 = FileUtils.decodeXorBase64(config3.optString("af"), optString3);
            boolean marketFlag = JsonUtils.checkMarketFlag(this, decodeXorBase647, config3);
            // The decoded template must take three %s arguments, in order: package, "af" piece,
            // "ac" piece. A mismatch throws and falls to the market fallback.
            StringBuilder sb2 = new StringBuilder(String.format(decodeXorBase646, stringExtra, decodeXorBase648, decodeXorBase647));
            Intent intent4 = new Intent("android.intent.action.VIEW");
            String marketPackage = RomUtils.y();
            if (DeepLinkUtils.hasPackage(this, marketPackage)) {
                intent4.setPackage(marketPackage);
            }
            if (appendSuffix) {
                sb2.append(FileUtils.decodeXorBase64(config3.optString("ae"), optString3));
            } else {
                intent4.addFlags(335544320);
            }
            DeepLinkUtils.putJson(eventParams, "mf", marketFlag);
            DeepLinkUtils.putJson(eventParams, "if", appendSuffix);
            intent4.setData(Uri.parse(sb2.toString()));
            intent4.putExtra("start_only_for_android", true);
            // This path starts immediately, unlike the delayed browser and market jumps.
            startActivity(intent4);
            AppHelpers.reportMarketSuccess("am_kllk2", eventParams, downloadEventModel2, true);
            // The event arguments differ only by whether checkMarketFlag succeeded.
            if (marketFlag) {
                DeepLinkUtils.sendEvent(downloadEventModel2, eventParams, -1, 3, sb2.toString());
            } else {
                DeepLinkUtils.sendEvent(downloadEventModel2, eventParams, 3, 3, sb2.toString());
            }
        } catch (Exception e) {
            // Any failure above reports the result of resolving the plain market details URI.
            AppHelpers.handleBackupDownload(DeepLinkUtils.resolveMarket(AppContextProvider.getContext(), Uri.parse("market://details?id=" + stringExtra)), downloadEventModel2, true);
            DeepLinkUtils.sendEvent(downloadEventModel2, eventParams, 2, 3, StringUtils.concat("market://details?id=", stringExtra));
        }
        // When "ab" is 1 the activity stays open until onPause finishes it.
        if (optInt != 1) {
            DownloadFileUtils.finishActivity(this);
        }
    }
}
