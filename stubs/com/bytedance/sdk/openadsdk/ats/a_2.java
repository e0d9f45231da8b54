// Stand-in for the CSJ SDK's SharedPreferences helper (obfuscated ats.a_2): z(context, name, mode) opens the named
// preferences of the context.
package com.bytedance.sdk.openadsdk.ats;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    private a_2() {
    }

    public static SharedPreferences z(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
