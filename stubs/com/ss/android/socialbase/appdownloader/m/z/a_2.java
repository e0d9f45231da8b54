// Stand-in for the ByteDance appdownloader's APK-manifest parse exception (obfuscated m.z.a_2).
package com.ss.android.socialbase.appdownloader.m.z;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
