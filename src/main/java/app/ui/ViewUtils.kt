// The view helpers (theme.ViewUtils) under the name app.util.FileUtils imports.
package app.ui

typealias ViewUtils = theme.ViewUtils
