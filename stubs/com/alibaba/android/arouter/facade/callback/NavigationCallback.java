// Stand-in for arouter-api's NavigationCallback: told how a navigation went.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    void onFound(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
