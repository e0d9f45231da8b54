// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.model;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/** The DAV: properties of a resource; properties of other namespaces are kept in any. */
public class Prop {
    protected String creationdate;
    protected String displayname;
    protected String getcontentlanguage;
    protected String getcontentlength;
    protected String getcontenttype;
    protected String getetag;
    protected String getlastmodified;
    protected Resourcetype resourcetype;
    protected Lockdiscovery lockdiscovery;
    protected Supportedlock supportedlock;
    protected List<Element> any = new ArrayList<>();

    public String getCreationdate() { return creationdate; }
    public void setCreationdate(String value) { creationdate = value; }
    public String getDisplayname() { return displayname; }
    public void setDisplayname(String value) { displayname = value; }
    public String getGetcontentlanguage() { return getcontentlanguage; }
    public void setGetcontentlanguage(String value) { getcontentlanguage = value; }
    public String getGetcontentlength() { return getcontentlength; }
    public void setGetcontentlength(String value) { getcontentlength = value; }
    public String getGetcontenttype() { return getcontenttype; }
    public void setGetcontenttype(String value) { getcontenttype = value; }
    public String getGetetag() { return getetag; }
    public void setGetetag(String value) { getetag = value; }
    public String getGetlastmodified() { return getlastmodified; }
    public void setGetlastmodified(String value) { getlastmodified = value; }
    public Resourcetype getResourcetype() { return resourcetype; }
    public void setResourcetype(Resourcetype value) { resourcetype = value; }
    public Lockdiscovery getLockdiscovery() { return lockdiscovery; }
    public void setLockdiscovery(Lockdiscovery value) { lockdiscovery = value; }
    public Supportedlock getSupportedlock() { return supportedlock; }
    public void setSupportedlock(Supportedlock value) { supportedlock = value; }
    public List<Element> getAny() { return any; }
}
