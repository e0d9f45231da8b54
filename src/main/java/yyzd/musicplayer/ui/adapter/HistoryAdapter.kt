package yyzd.musicplayer.ui.adapter

import yyzd.musicplayer.ui.activity.HistoryActivity

/** Songs of the play history, in the order the history screen sorts them. */
class HistoryAdapter(activity: HistoryActivity) : SongAdapter(activity.selectionHelper, null)
