/*
 * Plain mutable holder; every public field starts null and is filled by callers, while the context
 * is fixed at construction and only read back through getContext.
 */
package app.receiver;

import android.content.Context;

import org.json.JSONObject;

/**
 * A download about to start: what it fetches (name, file name, MIME type), where it goes (savePath, which the
 * download-plan check may move) and its own settings JSON.
 */
public class DownloadTask {
    private final Context context;
    public String url;
    public String name;
    public String fileName;
    public String mimeType;
    public String savePath;
    public JSONObject downloadSettings;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
