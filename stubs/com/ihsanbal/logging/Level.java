// Stand-in for ihsanbal's LoggingInterceptor Level (com.github.ihsanbal:LoggingInterceptor, JitPack only).
package com.ihsanbal.logging;

/**
 * Only NONE and BASIC here; the library also has HEADERS and BODY.
 */
public enum Level {
    /** No logs. */
    NONE,
    /** URL, method, headers and body of each request and response. */
    BASIC
}
