// The preference helpers (app.util2.CommonUtils) under the name the child-list song loader imports.
package prefs

typealias PrefUtils = app.util2.CommonUtils
