// The downloader's DownloadModel (downloadapi.DownloadModel) by the name the app's Kotlin callers import.
package info

typealias DownloadModel = downloadapi.DownloadModel
