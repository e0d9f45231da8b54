/*
 * Looks up the row for a derived id in the downloader and creates it only if absent, so repeated
 * starts reuse one row.
 */
package app.ad.callback;

import com.ss.android.socialbase.downloader.e.dl;

/** Starts the downloads of landing-page ads: adds a download row for the url to the downloader. */
public final class LandingDownloadManager {
    public dl start(String url, long id, int scene) {
        android.content.Context context = app.callback2.AppContextProvider.getContext();
        com.ss.android.socialbase.downloader.downloader.e downloader =
                com.ss.android.socialbase.downloader.downloader.e.g(context);
        // Example: a url gives url.hashCode(), while a null url with id 42 gives row 42; a long id
        // beyond int range is truncated.
        int downloadId = url == null ? (int) id : url.hashCode();
        dl info = downloader.gz(downloadId);
        if (info == null) {
            String name = url == null ? String.valueOf(id) : android.net.Uri.parse(url).getLastPathSegment();
            info = new dl(downloadId, url, com.ss.android.socialbase.downloader.pf.m_2.gc(), name == null ? String.valueOf(id) : name);
            info.mimeType = "application/vnd.android.package-archive";
            downloader.put(info);
        }
        // Set on found rows as well as new ones.
        info.status = 1;
        return info;
    }
}
