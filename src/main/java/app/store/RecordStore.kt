package app.store

/** The store of ad download records (applink.DeepLinkManager) by the name the install tracking uses. */
typealias RecordStore = applink.DeepLinkManager
