package store

/** The store of ad download records (applink.DeepLinkManager) by the name its Kotlin callers use. */
typealias ModelStore = applink.DeepLinkManager
