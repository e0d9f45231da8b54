// The model loader factory (app.ads.callback.LoaderFactory) by the name the callback dispatcher imports.
package loader

typealias LoaderFactory = app.ads.callback.LoaderFactory
