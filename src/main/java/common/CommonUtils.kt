// The preference and theme helpers (app.util2.CommonUtils) under the name compat.LyricFactory imports.
package common

typealias CommonUtils = app.util2.CommonUtils
