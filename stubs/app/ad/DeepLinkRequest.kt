// The ad download record (nativemodel.DeepLinkRequest) by the name the delayed app-link check uses.
package app.ad

typealias DeepLinkRequest = nativemodel.DeepLinkRequest
