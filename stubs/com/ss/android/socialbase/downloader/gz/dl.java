// Stand-in for the ByteDance downloader's notification click handler interface (obfuscated gz.dl).
package com.ss.android.socialbase.downloader.gz;

public interface dl {
    /** notification click; true when handled */
    boolean dl(com.ss.android.socialbase.downloader.e.dl info);

    /** true when the delete dialog is to be skipped */
    boolean z(com.ss.android.socialbase.downloader.e.dl info);

    boolean g(com.ss.android.socialbase.downloader.e.dl info);
}
