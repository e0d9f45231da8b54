package yyzd.musicplayer.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ScanPresenter

/** Songs of one album, artist, folder, genre or playlist (ChildHolderActivity). */
class ChildHolderAdapter(presenter: ScanPresenter?, recyclerView: RecyclerView?) : SongAdapter(presenter, recyclerView)
