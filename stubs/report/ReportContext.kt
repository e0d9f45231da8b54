// The ad download record (nativemodel.DeepLinkRequest) as the download events name the model they report for.
package report

typealias ReportContext = nativemodel.DeepLinkRequest
