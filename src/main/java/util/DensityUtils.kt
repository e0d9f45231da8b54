// The view helpers (theme.ViewUtils) under the name the player's lazy factory imports.
package util

typealias DensityUtils = theme.ViewUtils
