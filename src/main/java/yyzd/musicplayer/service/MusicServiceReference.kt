package yyzd.musicplayer.service

/** A running music service as listed in SleepTimer.services, told when the sleep timer runs out. */
class MusicServiceReference(@JvmField val service: MusicService)
