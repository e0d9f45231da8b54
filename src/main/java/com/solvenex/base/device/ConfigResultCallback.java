/*
 * Finishes a deferred config request once the OAID result arrives. It stores the string in
 * DeviceInfoManager.configStore, pushes the held config to the ad manager and sets oaidReady. It
 * then hands the same callback to launchCheckAds.
 */
package com.solvenex.base.device;

import android.util.Log;

import app.ads2.AppAdManager;
import app.common.BaseUtils;
import app.model.ResultCallback;

import com.solvenex.base.beans.AdConfigBean;

import kotlin.jvm.functions.Function1;


public final class ConfigResultCallback implements ResultCallback {
    public final AdConfigBean bean;
    public final Function1 callback;

    public ConfigResultCallback(AdConfigBean adConfigBean, Function1 cb) {
        this.bean = adConfigBean;
        this.callback = cb;
    }

    @Override
    public void onResult(Object obj) {
        String it = (String)obj;
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getCloudConfig 06.5");
        }
        DeviceInfoManager.configStore.value = it;
        AppAdManager.Companion.getInstance().updateConfig(bean);
        // obj must be a non-null String, because its length is read; an empty string leaves
        // oaidReady false, which blocks fetchCloudConfig's shortcut.
        DeviceInfoManager.oaidReady = it.length() > 0;
        CloudConfigCheckKt.launchCheckAds(callback, bean);
    }
}
