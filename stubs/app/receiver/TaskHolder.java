// Stand-in for the ByteDance downloader's install-receiver holder: the receiver registered for app installs, whether
// it (and its temporary registration) is active, and who hears that it was dropped.
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TaskHolder {
    public static volatile boolean isRegistered;
    public static volatile boolean isTempRegistered;

    public final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TTDownloaderLogger", "install event " + intent.getAction());
        }
    };
    public RegisterCallback registerCallback;

    /** Called once the receiver was unregistered. */
    public void onReceiverUnregistered() {
        Log.d("TTDownloaderLogger", "install receiver unregistered");
    }

    public interface RegisterCallback {
        void onUnregistered();
    }
}
