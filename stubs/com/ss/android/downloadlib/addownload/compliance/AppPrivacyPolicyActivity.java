// Stand-in for the ByteDance downloadlib's AppPrivacyPolicyActivity (compliance screen showing an ad app's privacy
// policy). c is the event model reported when the screen is closed.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class AppPrivacyPolicyActivity extends Activity {
    public long c;
}
