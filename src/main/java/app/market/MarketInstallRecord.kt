package app.market

/** The ad download record (nativemodel.DeepLinkRequest) by the name the install tracking uses. */
typealias MarketInstallRecord = nativemodel.DeepLinkRequest
