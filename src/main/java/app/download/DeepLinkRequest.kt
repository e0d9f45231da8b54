package app.download

/** The ad download record (nativemodel.DeepLinkRequest) by the name the notification helpers use. */
typealias DeepLinkRequest = nativemodel.DeepLinkRequest
