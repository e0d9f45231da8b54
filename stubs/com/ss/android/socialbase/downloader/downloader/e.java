// Stand-in for the ByteDance downloader's Downloader facade (com.ss.android.socialbase.downloader.downloader.Downloader,
// obfuscated downloader.e). No network here: it keeps the download rows (e.dl) in memory, pauses, removes them
// and deletes their files; the ad code reads them by id or mime type.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.a.gk;
import com.ss.android.socialbase.downloader.e.dl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e {
    private static volatile e instance;

    private final Map<Integer, dl> rows = new ConcurrentHashMap<>();
    private final Map<Integer, gk> listeners = new ConcurrentHashMap<>();

    public static e g(Context context) {
        if (instance == null) {
            synchronized (e.class) {
                if (instance == null) {
                    instance = new e();
                }
            }
        }
        return instance;
    }

    /** adds or replaces a download row */
    public void put(dl info) {
        if (info != null) {
            rows.put(info.e(), info);
        }
    }

    /** the download row of this id, or null */
    public dl gz(int id) {
        return rows.get(id);
    }

    /** registers the completion listener of a download */
    public void z(int id, gk listener) {
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    /** the completion listener of a download, or null */
    public gk fo(int id) {
        return listeners.get(id);
    }

    /** the per-download handler passed on to file-provider helpers (the listener here) */
    public gk wp(int id) {
        return listeners.get(id);
    }

    /** pauses a download */
    public void z(int id) {
        dl info = rows.get(id);
        if (info != null) {
            info.status = -2;
        }
    }

    /** resumes a paused download (status back to running) */
    public void g(int id) {
        dl info = rows.get(id);
        if (info != null && info.status == -2) {
            info.status = 4;
        }
    }

    /** cancels a download: removes its row and deletes its file */
    public void dl(int id) {
        dl info = rows.remove(id);
        listeners.remove(id);
        if (info != null && info.savePath != null && info.name != null) {
            new File(info.savePath, info.name).delete();
        }
    }

    /** removes the row of a download, keeping its file */
    public void uy(int id) {
        rows.remove(id);
        listeners.remove(id);
    }

    /** drops the listener of a download that no screen watches any more */
    public void kb(int id) {
        listeners.remove(id);
    }

    /** downloads of this mime type */
    public List<dl> g(String mimeType) {
        List<dl> result = new ArrayList<>();
        for (dl info : rows.values()) {
            if (mimeType == null || mimeType.equals(info.mimeType)) {
                result.add(info);
            }
        }
        return result;
    }

    /** downloads of this mime type (same as g(String)) */
    public List<dl> dl(String mimeType) {
        return g(mimeType);
    }
}
