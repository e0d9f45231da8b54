/*
 * Handles a cloud config result, given an enabled flag and an ad config. It records both in
 * DeviceInfoManager's static state. It then either defers to an OAID request, leaving
 * ConfigResultCallback to finish the work, or it pushes the config to the ad manager at once. On
 * the immediate path it also tells the callback whether the config lists any ads.
 */
package com.solvenex.base.device;

import android.util.Log;

import app.ads2.AppAdManager;
import app.common.BaseUtils;
import app.model.Payload;

import com.solvenex.base.beans.AdConfigBean;
import com.solvenex.base.beans.Config;
import com.solvenex.base.helper.OaidHelper;

import java.util.Collection;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CloudConfigHandler implements Function2 {
    public final Function1 callback;
    public final Payload store;
    public CloudConfigHandler(Payload payload, Function1 cb) {
        this.store = payload;
        this.callback = cb;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // o1 must be a non-null Boolean, because unboxing null throws; o2 may be null.
        boolean enabled = (Boolean) o1;
        AdConfigBean adConfigBean = (AdConfigBean) o2;
        boolean noNameStored = true;
        DeviceInfoManager.cloudEnabled = enabled;
        // Example: when enabled is false, blkt becomes -1 whatever the bean holds.
        DeviceInfoManager.blkt = (enabled && adConfigBean != null) ? adConfigBean.getBlkt() : -1;
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getCloudConfig 05");
        }
        DeviceInfoManager.adConfig = adConfigBean;
        String name = store.value;
        // No name is stored until ConfigResultCallback fills it in, so the OAID request below
        // runs at most until a result is stored.
        if (name != null && name.length() != 0) {
            noNameStored = false;
        }
        if (noNameStored && adConfigBean != null) {
            Config cfg = adConfigBean.getCfg();
            if (cfg != null && cfg.getBfpy() == 1) {
                if (BaseUtils.debugEnabled) {
                    Log.d("DeviceInfoManager", "getCloudConfig 06");
                }
                ((OaidHelper) ((Lazy) OaidHelper.instance).getValue()).requestOaid("getConfig", new ConfigResultCallback(adConfigBean, callback), true);
                // Returning here skips updateConfig and the callback below, because
                // ConfigResultCallback does both once the OAID result arrives.
                return Unit.INSTANCE;
            }
        }
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "getCloudConfig 07");
        }
        AppAdManager.Companion.getInstance().updateConfig(adConfigBean);
        Config config;
        Collection ads;
        if (adConfigBean != null && (config = adConfigBean.getCfg()) != null) {
            ads = config.getAds();
        } else {
            ads = null;
        }
        // Gives true only for a non-empty ads collection; a null bean, a null cfg, or a null or
        // empty list all give false.
        callback.invoke(!(ads == null || ads.isEmpty()));
        return Unit.INSTANCE;
    }
}
