/*
 * All qualifying records go into one SharedPreferences edit, keyed by modelId as a string with the
 * record's JSON as value; a repeated modelId overwrites the older row.
 */
package app.notify;

import android.content.Context;

import java.util.Collection;

import app.callback2.AppContextProvider;
import nativemodel.DeepLinkRequest;

/** Background save of ad download records (kind 1): writes each record's JSON row to "sp_ad_download_event". */
public final class WinNotifier implements Runnable {
    public final int kind;
    public final Object owner;
    public final Collection<?> items;

    public WinNotifier(int kind, Object owner, Collection<?> items) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        Context context = AppContextProvider.getContext();
        // Without an application context the whole batch is dropped.
        if (context == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("sp_ad_download_event", Context.MODE_PRIVATE).edit();
        for (Object item : items) {
            // Other item types, and records whose modelId is zero or negative, are skipped.
            if (item instanceof DeepLinkRequest && ((DeepLinkRequest) item).modelId > 0) {
                DeepLinkRequest r = (DeepLinkRequest) item;
                editor.putString(String.valueOf(r.modelId), r.toJson().toString());
            }
        }
        // apply saves asynchronously, so run returns before the file is on disk.
        editor.apply();
    }
}
