// The view helpers (theme.ViewUtils) under the name com.bumptech.glide.d and compat.LyricFactory import.
package ui

typealias ViewUtils = theme.ViewUtils
