// Stand-in for the ByteDance downloadlib's delayed jump task (obfuscated p0): starts the prepared VIEW intent
// (browser or market page) from the given context; kind 1 adds FLAG_ACTIVITY_NEW_TASK for a non-activity context.
package p0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BrowserJumpTask implements Runnable {
    public final int kind;
    public final Context context;
    public final Intent intent;
    public final boolean finishAfter;

    public BrowserJumpTask(int kind, Context context, Intent intent, boolean finishAfter) {
        this.kind = kind;
        this.context = context;
        this.intent = intent;
        this.finishAfter = finishAfter;
    }

    @Override
    public void run() {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("JumpTask", "jump failed: " + intent, e);
        }
        if (finishAfter && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
