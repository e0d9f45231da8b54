/*
 * Holds process-wide config state in static fields, written by CloudConfigHandler and
 * ConfigResultCallback. fetchCloudConfig answers from this cached state when a config is present,
 * the cloud flag is set and the OAID is ready. Otherwise it starts an OAID request with a handler
 * chain built from a new CloudConfigViewModel and the caller's callback.
 */
package com.solvenex.base.device;

import android.util.Log;

import app.callback.CallbackHandler;
import app.common.BaseUtils;
import app.model.Payload;

import com.solvenex.base.beans.AdConfigBean;
import com.solvenex.base.beans.Config;
import com.solvenex.base.helper.OaidHelper;
import com.solvenex.base.viewmodel.CloudConfigViewModel;

import java.util.Collection;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/**
 * 设备信息管理
 */
public abstract class DeviceInfoManager {
    public static boolean oaidReady;

    public static AdConfigBean adConfig;

    public static final Payload configStore = new Payload();

    public static boolean cloudEnabled;

    /**
     * -1 is the same value CloudConfigHandler writes when the cloud is disabled or no bean
     * arrived.
     */
    public static int blkt = -1;

    public static void fetchCloudConfig(final Function1 callback) {
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getCloudConfig 01");
        }
        AdConfigBean adConfigBean = adConfig;
        // On the shortcut path no request is made, and the callback gets true only when the cached
        // config lists a non-empty ads collection.
        if (adConfigBean != null && cloudEnabled && oaidReady) {
            if (BaseUtils.debugEnabled) {
                Log.d("DeviceInfoManager", "getCloudConfig 02");
            }
            boolean z;
            AdConfigBean adConfigBean2 = adConfig;
            Config cfg;
            Collection ads;
            if (adConfigBean2 != null && (cfg = adConfigBean2.getCfg()) != null) {
                ads = cfg.getAds();
            } else {
                ads = null;
            }
            z = !(ads == null || ads.isEmpty());
            callback.invoke(z);
            return;
        }

        CloudConfigViewModel viewModel = new CloudConfigViewModel();
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getCloudConfig 03");
        }
        CallbackHandler handler = new CallbackHandler(6, viewModel, callback);
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getDeviceInfoSync 10");
        }
        ((OaidHelper) ((Lazy) OaidHelper.instance).getValue()).requestOaid("getDeviceInfoSync", new DeviceResultHandler(0, handler), false);
    }

}
