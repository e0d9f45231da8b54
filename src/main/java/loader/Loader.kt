// The model loader (app.ads.callback.Loader) by the name the callback dispatcher imports.
package loader

typealias Loader = app.ads.callback.Loader
