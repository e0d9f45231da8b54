// Stand-in for the ByteDance appdownloader's binary-XML (AndroidManifest) pull parser (obfuscated m.z.c_2).
// The manual manifest parse is only tried below API 26 with a downloader switch on; this stand-in does not parse:
// next() fails, so callers use PackageManager instead.
package com.ss.android.socialbase.appdownloader.m.z;

import java.io.IOException;

public class c_2 {
    /** the int reader of the manifest stream */
    public Object a;
    /** opened flag */
    public boolean b;
    /** the string block of the document; v(i) gives string i */
    public StringBlock c;

    /** the string pool of a binary XML document */
    public static class StringBlock {
        public String v(int index) {
            return "";
        }
    }

    /** the namespace stack */
    public Object d;
    public int f = -1;
    public int g = -1;
    /** attributes of the current tag, five ints each */
    public int[] h;

    /** next parse event */
    public int b() throws IOException {
        throw new gz("binary XML parsing is not available", this, null);
    }

    /** offset of attribute i in h */
    public int a(int index) {
        return index * 5;
    }

    /** name of attribute i */
    public String c(int index) {
        return "";
    }

    /** closes and resets the parser */
    public void d() {
        b = false;
        a = null;
        h = null;
        f = -1;
        g = -1;
    }
}
