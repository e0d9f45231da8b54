package com.solvenex.base.helper;

import android.util.Log;

import app.common.BaseUtils;
import app.model.ResultCallback;

/**
 * Reports the app start once an OAID result arrives. The value itself is not used.
 */
public final class OaidInitCallback implements ResultCallback {
    @Override
    public final void onResult(Object oaid) {
        String oaidStr = (String) oaid;
        if (BaseUtils.debugEnabled) {
            Log.d("DeviceInfoManager", "preInit oaid");
        }
        BaseUtils.getInstance().reportAppStart();
    }
}
