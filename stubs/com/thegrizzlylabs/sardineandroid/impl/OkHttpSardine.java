// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.impl;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.model.Multistatus;
import com.thegrizzlylabs.sardineandroid.model.Response;
import com.thegrizzlylabs.sardineandroid.util.SardineUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** WebDAV client: PROPFIND listings with basic authentication. */
public class OkHttpSardine {
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";

    private final OkHttpClient client;
    private String authorization;

    public OkHttpSardine() {
        this(new OkHttpClient());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    public void setCredentials(String username, String password) {
        this.authorization = Credentials.basic(username, password);
    }

    public List<DavResource> list(String url) throws IOException {
        return list(url, 1);
    }

    /** PROPFIND with the given Depth; the folder itself is the first entry. */
    public List<DavResource> list(String url, int depth) throws IOException {
        Request.Builder builder = new Request.Builder().url(url)
                .header("Depth", String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(PROPFIND_BODY, MediaType.get("text/xml; charset=utf-8")));
        okhttp3.Response reply = client.newCall(authorize(builder).build()).execute();
        try {
            if (reply.code() != 207 && !reply.isSuccessful()) {
                throw new IOException("PROPFIND " + url + " failed: " + reply.code() + " " + reply.message());
            }
            Multistatus multistatus = SardineUtil.unmarshal(reply.body().byteStream());
            List<DavResource> resources = new ArrayList<>();
            for (Response response : multistatus.getResponse()) {
                try {
                    resources.add(new DavResource(response));
                } catch (URISyntaxException e) {
                    // An href that is not a URI is left out, as sardine does.
                }
            }
            return resources;
        } finally {
            reply.close();
        }
    }

    private Request.Builder authorize(Request.Builder builder) {
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return builder;
    }
}
