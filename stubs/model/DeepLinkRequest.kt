// The ad download record (nativemodel.DeepLinkRequest) by the name the app's Kotlin callers import as model.DeepLinkRequest.
package model

typealias DeepLinkRequest = nativemodel.DeepLinkRequest
