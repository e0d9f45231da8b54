package com.bumptech.glide;

import app.ads.AdHelper;

/**
 * The app's own holder of the CommonKey (set by BaseApp from createCommonKey()); it only shares
 * the glide package with the library.
 */
public final class c_2 {
    public static AdHelper a;
}
