// The ad download record (nativemodel.DeepLinkRequest) by the name the clean-space download uses.
package nativemodel

typealias NativeDownloadModel = DeepLinkRequest
