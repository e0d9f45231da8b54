package yyzd.musicplayer.ui.activity

/** One cell of the remote grid: its label and what a tap does. */
class RemoteItem(val label: String, val action: () -> Unit)
