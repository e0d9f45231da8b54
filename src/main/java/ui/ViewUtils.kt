// The view helpers (theme.ViewUtils) under the name com.bumptech.glide.AppHelpers and compat.LyricFactory import.
package ui

typealias ViewUtils = theme.ViewUtils
