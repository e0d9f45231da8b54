/*
 * Two no-argument notices with no default bodies, so every implementer gives both.
 */
package app.ads.callback

/**
 * Callback of an ad app the user was sent to the market for: onShown when the market page opened,
 * onContentDestroyed when the install check is due. callback.DownloadCallback and
 * app.event.EventCallback are this same callback under the names their callers use.
 */
interface DownloadCallback {
    fun onShown()

    fun onContentDestroyed()
}
