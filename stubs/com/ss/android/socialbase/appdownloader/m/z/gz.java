// Stand-in for the ByteDance appdownloader's XML pull-parser exception (obfuscated m.z.gz).
package com.ss.android.socialbase.appdownloader.m.z;

import java.io.IOException;

public class gz extends IOException {
    public gz(String message, Object parser, Throwable cause) {
        super(message, cause);
    }
}
