package yyzd.musicplayer.service

import android.os.Binder

/** The local binder handed to bound screens; MusicServiceConnection reads [service] from it. */
class MusicBinder(@JvmField val service: MusicService) : Binder()
