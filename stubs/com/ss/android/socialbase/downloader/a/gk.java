// Stand-in for the ByteDance downloader's download-completion listener (IDownloadCompleteHandler-like, obfuscated a.gk).
package com.ss.android.socialbase.downloader.a;

import com.ss.android.socialbase.downloader.e.dl;

public interface gk {
    /** Called with an event type, the download, the installed package name and a message. */
    void z(int type, dl info, String packageName, String msg);
}
