// Stand-in for the ByteDance downloader's Wi-Fi-connected job (shipped obfuscated, run by AppBroadcastReceiver
// kind 1, "LaunchResume"): downloads paused while waiting for Wi-Fi go on.
package tasks;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ReceiverTask extends ContextTask {
    public ReceiverTask(int kind, BroadcastReceiver receiver, Context context) {
        super(kind, context, null, false);
    }
}
