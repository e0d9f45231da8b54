// Stand-in for the ByteDance downloadlib's delayed market jump task: same as BrowserJumpTask, for the market intent.
package p0;

import android.content.Context;
import android.content.Intent;

public class MarketJumpTask extends BrowserJumpTask {
    public MarketJumpTask(int kind, Context context, Intent intent, boolean finishAfter) {
        super(kind, context, intent, finishAfter);
    }
}
