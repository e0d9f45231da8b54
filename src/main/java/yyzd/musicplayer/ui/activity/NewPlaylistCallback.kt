package yyzd.musicplayer.ui.activity

/** "New playlist" of the import dialog: asks a name, then imports the file into it (PlaylistImportDialog). */
typealias NewPlaylistCallback = PlaylistImportDialog
