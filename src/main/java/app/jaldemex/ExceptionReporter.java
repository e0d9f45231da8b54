/*
 * Non-instantiable forwarder that adds no logic: the strict flag and message reach AppLinkHandler
 * unchanged.
 */
package app.jaldemex;

/** Error reports of the download code under their other name; the same as AppLinkHandler.reportException. */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void reportException(boolean strict, String message) {
        AppLinkHandler.reportException(strict, message);
    }
}
