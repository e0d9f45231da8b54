// The toast helper (ToastUtils) by the name the playlist click handler imports.
package yyzd.musicplayer.util

typealias ToastUtil = ToastUtils
