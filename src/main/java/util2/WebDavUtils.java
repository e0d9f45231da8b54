/*
 * parseDate tries each known pattern in turn, with US locale and GMT, and returns the first result
 * that parses. toQName builds a QName from a DOM element, using the tag name when the element has
 * no local name.
 */
package util2;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.namespace.QName;

/**
 * Helpers for WebDAV property values: the date formats servers use, and element names.
 */
public final class WebDavUtils {
    /**
     * Order matters, because the first pattern that parses wins. SimpleDateFormat.parse(String)
     * may stop before the end of the text, so an earlier pattern can match just the start of a
     * longer value.
     */
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "EEE MMM dd HH:mm:ss zzz yyyy",
            "EEEEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMMM d HH:mm:ss yyyy"
    };

    private WebDavUtils() {
    }

    /** Null when value is null or in none of the known formats. */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            // A new formatter is built for each attempt, since SimpleDateFormat keeps parse state
            // and is not thread-safe. Locale.US lets English day and month names parse whatever
            // the device locale is.
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            // GMT applies to patterns without a zone field. A quoted 'Z' is literal text and not a
            // zone, so values in those patterns are read as GMT.
            parser.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return parser.parse(value);
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }

    public static QName toQName(Element element) {
        String namespace = element.getNamespaceURI();
        String prefix = element.getPrefix();
        // getLocalName is null for elements made by DOM level 1 createElement; the full tag name,
        // prefix included, is used then.
        String name = element.getLocalName() != null ? element.getLocalName() : element.getTagName();
        // QName throws on a null prefix, and the empty string is its no-namespace value, so absent
        // parts become "".
        return new QName(namespace == null ? "" : namespace, name, prefix == null ? "" : prefix);
    }
}
