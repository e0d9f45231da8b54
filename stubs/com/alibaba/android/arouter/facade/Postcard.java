// Stand-in for arouter-api's Postcard: one route request (path and group from RouteMeta) with the
// context it runs in, the provider found for it, and whether it skips the interceptors.
package com.alibaba.android.arouter.facade;

import android.content.Context;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;

public final class Postcard extends RouteMeta {
    private Context context;
    private IProvider provider;
    private boolean greenChannel;

    public Postcard(String path, String group) {
        setPath(path);
        setGroup(group);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IProvider getProvider() {
        return provider;
    }

    /** Set when the route is completed and its target is a provider. */
    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    /** Marks the postcard to skip the interceptors, as route completion does for providers. */
    public Postcard greenChannel() {
        this.greenChannel = true;
        return this;
    }
}
