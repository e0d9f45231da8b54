// The string-builder helpers (util.CommonUtils) under the name app.util2.AppUtils imports.
package text

typealias StringHelper = util.CommonUtils
