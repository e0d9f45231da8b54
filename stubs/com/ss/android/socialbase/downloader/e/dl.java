// Stand-in for the ByteDance downloader's DownloadInfo (com.ss.android.socialbase.downloader.model.DownloadInfo,
// shipped obfuscated as e.dl). One row of a download: id, status, target folder and file name, package name and
// the extra string the ad code stores on it. Kept in memory by the Downloader stand-in (downloader.e).
package com.ss.android.socialbase.downloader.e;

public class dl {
    public int id;
    public int status;
    public String url;
    public String savePath;
    public String name;
    public String title;
    public String description;
    public String iconUrl;
    public String packageName;
    public String mimeType;
    public String extra;
    public boolean deleteFlag;
    public boolean pauseReserveOnWifi;
    public long curBytes;
    public long totalBytes;

    public dl() {
    }

    public dl(int id, String url, String savePath, String name) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    /** download id */
    public int e() { return id; }
    public int getDownloadId() { return id; }
    /** status (-2 paused, -3 finished, ...) */
    public int p() { return status; }
    /** sets the status (-4 failed) */
    public void a(int status) { this.status = status; }
    /** package name of the downloaded app */
    public String x() { return packageName; }
    /** save folder */
    public String kb() { return savePath; }
    /** file name */
    public String gz() { return name; }
    /** save folder (same as kb) */
    public String wp() { return savePath; }
    /** file name (same as gz) */
    public String i() { return name; }
    /** description shown in the notification */
    public String gk() { return description; }
    /** title shown in the notification */
    public String fo() { return title; }
    /** icon url */
    public String zb() { return iconUrl; }
    /** current bytes */
    public long sf() { return curBytes; }
    /** total bytes */
    public long s() { return totalBytes; }
    /** the download url */
    public String m() { return url; }
    /** extra string set by the ad code */
    public String kv() { return extra; }
    /** sets the extra string */
    public void dl(String extra) { this.extra = extra; }
    /** marks the task for deletion (set before it is paused and removed) */
    public void a(boolean flag) { this.deleteFlag = flag; }
    /** true when the download finished and the file is there */
    public boolean gl() {
        return status == -3 && savePath != null && name != null && new java.io.File(savePath, name).exists();
    }
    /** true when the pause was already kept for Wi-Fi */
    public boolean sv() { return pauseReserveOnWifi; }
    /** current bytes */
    public long oz() { return curBytes; }
    /** clears the in-memory progress */
    public void uy() { curBytes = 0; }
    /** the download's own settings JSON (as text), or null */
    public String settingsJson;

    /** the full path of the downloaded file (folder + name) */
    public String v() { return savePath == null || name == null ? null : new java.io.File(savePath, name).getAbsolutePath(); }
    /** a value stored in the extra JSON under key, or null */
    public String v(String key) {
        if (extra == null || extra.isEmpty()) {
            return null;
        }
        try {
            return new org.json.JSONObject(extra).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
    /** the download's own settings JSON (as text) */
    public String y() { return settingsJson; }
}
