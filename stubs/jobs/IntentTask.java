// Stand-in for the ByteDance downloader's package-broadcast job (shipped obfuscated, run by AppBroadcastReceiver
// kind 0): an app that was installed or replaced is handed to the install tracking of the ad downloads.
package jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receiver.DownloadReceiverHolder;

public class IntentTask implements Runnable {
    private final Intent intent;

    public IntentTask(BroadcastReceiver receiver, Intent intent, Context context, int kind) {
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent.getData() != null) {
            DownloadReceiverHolder.getInstance().onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
