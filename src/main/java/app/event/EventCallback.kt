package app.event

import callback.DownloadCallback

/**
 * The market-install callback (see app.ads.callback.DownloadCallback) under the name the
 * dispatcher implements it by.
 */
interface EventCallback : DownloadCallback
