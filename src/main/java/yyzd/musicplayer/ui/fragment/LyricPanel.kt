package yyzd.musicplayer.ui.fragment

/** The playlist actions' results, under the name the playlist tab's callbacks import. */
typealias LyricPanel = yyzd.musicplayer.misc.menu.LyricPanel
