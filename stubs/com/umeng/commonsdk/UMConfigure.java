// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk). Analytics is not rebuilt: preInit keeps
// nothing and sends nothing. getOaid answers as a device without an OAID provider does (this machine
// has none): an empty OAID, handed to the listener from a worker thread as the SDK does.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private UMConfigure() {
    }

    /**
     * Does nothing, unlike Umeng, which pre-initializes its SDK with the key and channel.
     */
    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener == null) {
            return;
        }
        new Thread(() -> listener.onGetOaid(""), "UMConfigure-oaid").start();
    }
}
