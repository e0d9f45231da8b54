// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.model;

/** One {@code <D:propstat>}: the properties found with one status. */
public class Propstat {
    protected Prop prop;

    public Prop getProp() {
        return prop;
    }

    public void setProp(Prop prop) {
        this.prop = prop;
    }
}
