// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.model;

import java.util.ArrayList;
import java.util.List;

/** The {@code <D:multistatus>} reply of a PROPFIND. */
public class Multistatus {
    protected List<Response> response = new ArrayList<>();

    public List<Response> getResponse() {
        return response;
    }
}
