/*
 * Exposes the same DeepLinkManager singleton, read once when the class initializes; the private
 * constructor blocks instances.
 */
package app.download.model;

import applink.DeepLinkManager;

/** The store of ad download records (applink.DeepLinkManager) under the name the install interceptor uses. */
public final class ModelRegistry {
    public static final DeepLinkManager instance = DeepLinkManager.instance;

    private ModelRegistry() {
    }
}
