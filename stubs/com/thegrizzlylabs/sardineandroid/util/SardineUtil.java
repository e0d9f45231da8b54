// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the WebDAV client and its
// multistatus model, with the members the app uses; requests go over OkHttp.
package com.thegrizzlylabs.sardineandroid.util;

import com.thegrizzlylabs.sardineandroid.model.Collection;
import com.thegrizzlylabs.sardineandroid.model.Lockdiscovery;
import com.thegrizzlylabs.sardineandroid.model.Multistatus;
import com.thegrizzlylabs.sardineandroid.model.Principal;
import com.thegrizzlylabs.sardineandroid.model.Prop;
import com.thegrizzlylabs.sardineandroid.model.Propstat;
import com.thegrizzlylabs.sardineandroid.model.Resourcetype;
import com.thegrizzlylabs.sardineandroid.model.Response;
import com.thegrizzlylabs.sardineandroid.model.Supportedlock;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Parses a multistatus XML reply into the model. */
public final class SardineUtil {
    public static final String DAV = "DAV:";

    private SardineUtil() {
    }

    public static Multistatus unmarshal(InputStream in) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Not a multistatus reply", e);
        }
        Multistatus multistatus = new Multistatus();
        for (Element r : children(document.getDocumentElement(), "response")) {
            Response response = new Response();
            Element href = child(r, "href");
            response.setHref(href == null ? null : href.getTextContent().trim());
            for (Element ps : children(r, "propstat")) {
                Propstat propstat = new Propstat();
                Element p = child(ps, "prop");
                if (p != null) {
                    propstat.setProp(readProp(p));
                }
                response.getPropstat().add(propstat);
            }
            multistatus.getResponse().add(response);
        }
        return multistatus;
    }

    private static Prop readProp(Element element) {
        Prop prop = new Prop();
        for (Element e : children(element, null)) {
            if (!DAV.equals(e.getNamespaceURI())) {
                prop.getAny().add(e);
                continue;
            }
            String text = e.getTextContent().trim();
            switch (e.getLocalName()) {
                case "creationdate": prop.setCreationdate(text); break;
                case "displayname": prop.setDisplayname(text); break;
                case "getcontentlanguage": prop.setGetcontentlanguage(text); break;
                case "getcontentlength": prop.setGetcontentlength(text); break;
                case "getcontenttype": prop.setGetcontenttype(text); break;
                case "getetag": prop.setGetetag(text); break;
                case "getlastmodified": prop.setGetlastmodified(text); break;
                case "lockdiscovery": prop.setLockdiscovery(new Lockdiscovery()); break;
                case "supportedlock": prop.setSupportedlock(new Supportedlock()); break;
                case "resourcetype": {
                    Resourcetype type = new Resourcetype();
                    for (Element t : children(e, null)) {
                        if (DAV.equals(t.getNamespaceURI()) && "collection".equals(t.getLocalName())) {
                            type.setCollection(new Collection());
                        } else if (DAV.equals(t.getNamespaceURI()) && "principal".equals(t.getLocalName())) {
                            type.setPrincipal(new Principal());
                        } else {
                            type.getAny().add(t);
                        }
                    }
                    prop.setResourcetype(type);
                    break;
                }
                default: prop.getAny().add(e);
            }
        }
        return prop;
    }

    private static Element child(Element parent, String davName) {
        List<Element> list = children(parent, davName);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<Element> children(Element parent, String davName) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (davName == null
                    || (DAV.equals(n.getNamespaceURI()) && davName.equals(n.getLocalName())))) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
