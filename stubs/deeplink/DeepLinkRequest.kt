// The ad download record (nativemodel.DeepLinkRequest) by the name the app's Kotlin callers use.
package deeplink

typealias DeepLinkRequest = nativemodel.DeepLinkRequest
