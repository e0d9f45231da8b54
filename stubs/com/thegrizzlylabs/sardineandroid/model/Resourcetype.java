// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.model;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/** {@code <D:resourcetype>}: collection and principal markers, other elements in any. */
public class Resourcetype {
    protected Collection collection;
    protected Principal principal;
    protected List<Element> any = new ArrayList<>();

    public Collection getCollection() { return collection; }
    public void setCollection(Collection value) { collection = value; }
    public Principal getPrincipal() { return principal; }
    public void setPrincipal(Principal value) { principal = value; }
    public List<Element> getAny() { return any; }
}
