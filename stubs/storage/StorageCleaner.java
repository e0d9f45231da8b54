// Stand-in for the ByteDance downloadlib's quiet storage cleaner: empties the app's cache folder and the unfinished
// download temp files, and deletes folders.
package storage;

import android.content.Context;

import java.io.File;

public class StorageCleaner {
    /** empties the app's internal cache folder */
    public static void clearAppCache() {
        Context context = app.callback2.AppContextProvider.getContext();
        if (context != null) {
            deleteContents(context.getCacheDir());
        }
    }

    /** deletes unfinished download temp files (*.tp) in the download folder */
    public static void clearDownloadCache() {
        String dir = com.ss.android.socialbase.downloader.pf.m_2.gc();
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".tp")) {
                f.delete();
            }
        }
    }

    /** deletes a folder and everything in it */
    public static void deleteDirectory(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        deleteContents(dir);
        dir.delete();
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
