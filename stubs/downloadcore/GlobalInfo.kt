// The downloader's global context and settings (app.callback2.AppContextProvider) by the name the clean-space
// download uses.
package downloadcore

typealias GlobalInfo = app.callback2.AppContextProvider
