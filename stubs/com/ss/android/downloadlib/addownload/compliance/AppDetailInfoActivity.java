// Stand-in for the ByteDance downloadlib's AppDetailInfoActivity (compliance screen listing an ad app's
// permissions). f holds the rows as Pair(title, subtitle), read by the app's ChoiceListAdapter.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppDetailInfoActivity extends Activity {
    public List<Pair<CharSequence, CharSequence>> f = new ArrayList<>();
}
