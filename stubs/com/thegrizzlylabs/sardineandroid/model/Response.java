// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.model;

import java.util.ArrayList;
import java.util.List;

/** One {@code <D:response>} of a multistatus reply. */
public class Response {
    protected String href;
    protected List<Propstat> propstat = new ArrayList<>();

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<Propstat> getPropstat() {
        return propstat;
    }
}
