/*
 * Packs a command number and a shuffle flag into an intent with the service's command action, so
 * every sender builds the same extras.
 */
package yyzd.musicplayer.util

import android.content.Intent
import yyzd.musicplayer.service.MusicService

/**
 * Builds the music service's command intents: action MusicService.ACTION_CMD, the command number
 * (MusicService.CMD_*) under "Control" and the shuffle flag under "Shuffle". They reach the service
 * as local broadcasts, through openQueue, or with startService.
 */
object CommandIntents {
    /**
     * Both extras are always present, so a command that has no use for shuffle still carries
     * false.
     */
    @JvmStatic
    fun createIntent(cmd: Int, shuffle: Boolean): Intent =
        Intent(MusicService.ACTION_CMD)
            .putExtra(MusicService.EXTRA_CONTROL, cmd)
            .putExtra(MusicService.EXTRA_SHUFFLE, shuffle)
}
