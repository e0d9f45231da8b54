/*
 * A static, Java-callable wrapper that passes its three arguments unchanged to
 * AppLinkHandler.reportThrowable and returns that call's result.
 */
package report

import app.jaldemex.AppLinkHandler

object ThrowableReporter {
    /** Reports a throwable through the download monitor (see AppLinkHandler.reportThrowable). */
    @JvmStatic
    fun reportThrowable(strict: Boolean, throwable: Throwable, message: String) =
        AppLinkHandler.reportThrowable(strict, throwable, message)
}
