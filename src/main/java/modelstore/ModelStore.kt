package modelstore

// The ad download model store (applink) by the names the clean-space download uses.

/** The click model of an ad: model, event config and controller. */
typealias DownloadRequest = applink.ClickRequest

/** The store of ad download records. */
typealias ModelDatabase = applink.DeepLinkManager

object ModelCacheHolder {
    /** The one store of ad download records. */
    @JvmStatic
    val cache: applink.DeepLinkManager
        get() = applink.DeepLinkManager.instance
}
