/*
 * Holds one app-wide AdHelper in a static field and answers a single yes-or-no question about an
 * ad record, read from the download settings that belong to a deep-link request.
 */
package com.bumptech.glide;

import app.ads.AdHelper;

/**
 * The app's own holder of the CommonKey (set by BaseApp from createCommonKey()); it only shares
 * the glide package with the library.
 */
public final class CommonKeyHolder {
    /**
     * Static and unsynchronised, so the last assignment wins; it stays null until something
     * assigns it.
     */
    public static AdHelper commonKey;

    /**
     * Whether the install optimisation asks first in its own dialog (TTDelegateActivity type 9)
     * for this ad record: the record's setting app_link_opt_dialog_switch is 1.
     */
    public static boolean isAppLinkOptDialogOn(nativemodel.DeepLinkRequest request) {
        return deeplink.DeepLinkConfig.getDownloadSettings(request).optInt("app_link_opt_dialog_switch") == 1;
    }
}
