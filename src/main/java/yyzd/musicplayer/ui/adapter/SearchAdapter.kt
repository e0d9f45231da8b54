package yyzd.musicplayer.ui.adapter

import app.dialogs.ScanPresenter

/** Songs found by the search screen. */
class SearchAdapter(presenter: ScanPresenter?) : SongAdapter(presenter, null)
