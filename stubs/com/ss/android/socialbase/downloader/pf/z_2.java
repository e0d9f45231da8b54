// Stand-in for the ByteDance downloader's global switch bits (obfuscated pf.z_2): a bit set in the "bugfix" int of
// the downloader settings turns the matching behaviour on.
package com.ss.android.socialbase.downloader.pf;

import com.ss.android.socialbase.downloader.setting.DownloadSettings;

public class z_2 {
    public static boolean z(int mask) {
        return (DownloadSettings.global().optInt("bugfix", 0) & mask) != 0;
    }
}
