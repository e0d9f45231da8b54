// Stand-in for arouter-api's Postcard: one route request (path and group from RouteMeta).
package com.alibaba.android.arouter.facade;

import com.alibaba.android.arouter.facade.model.RouteMeta;

public final class Postcard extends RouteMeta {
    public Postcard(String path, String group) {
        setPath(path);
        setGroup(group);
    }
}
