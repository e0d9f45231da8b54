// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid;

import com.thegrizzlylabs.sardineandroid.model.Response;

import java.net.URI;
import java.net.URISyntaxException;

/** One listed resource; getResponse gives its raw multistatus entry. */
public class DavResource {
    private final Response response;
    private final URI href;

    public DavResource(Response response) throws URISyntaxException {
        this.response = response;
        this.href = new URI(response.getHref());
    }

    public Response getResponse() {
        return response;
    }

    public URI getHref() {
        return href;
    }

    public String getName() {
        String path = href.getPath();
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
