// Stand-in for the ByteDance downloader's download event monitor interface (obfuscated a.un): events keyed by download id.
package com.ss.android.socialbase.downloader.a;

import org.json.JSONObject;

public interface un {
    void z(int downloadId, String event, JSONObject json);

    void g(int downloadId, String event, JSONObject json);
}
