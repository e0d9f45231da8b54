// Stand-in for the ByteDance downloader's "reserve on Wi-Fi" listener interface (obfuscated downloader.js).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public interface js {
    /** the user's choice on pausing a download until Wi-Fi: status and source are reported */
    void z(com.ss.android.socialbase.downloader.e.dl info, int status, int source);

    /** true when the device is on Wi-Fi */
    boolean z(Context context);
}
