// Stand-in for the ByteDance appdownloader's notification icon cache (obfuscated gc.c_2): icons by download id.
package com.ss.android.socialbase.appdownloader.gc;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public final SparseArray<Bitmap> a = new SparseArray<>();

    public static c_2 a() {
        return INSTANCE;
    }
}
