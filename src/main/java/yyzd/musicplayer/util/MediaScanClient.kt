package yyzd.musicplayer.util

import android.content.Intent
import yyzd.musicplayer.service.MusicService

/**
 * Builds the music service's command intents: action MusicService.ACTION_CMD, the command number
 * (MusicService.CMD_*) under "Control" and the shuffle flag under "Shuffle". They reach the service
 * as local broadcasts, through openQueue, or with startService. Not the media-scanner client of
 * yyzd.musicplayer.misc.
 */
object MediaScanClient {
    @JvmStatic
    fun createIntent(cmd: Int, shuffle: Boolean): Intent =
        Intent(MusicService.ACTION_CMD)
            .putExtra(MusicService.EXTRA_CONTROL, cmd)
            .putExtra(MusicService.EXTRA_SHUFFLE, shuffle)

    @JvmStatic
    fun create(cmd: Int, shuffle: Boolean): Intent = createIntent(cmd, shuffle)

    @JvmStatic
    fun playIntent(cmd: Int, shuffle: Boolean): Intent = createIntent(cmd, shuffle)

    @JvmStatic
    fun createPlayIntent(cmd: Int, shuffle: Boolean): Intent = createIntent(cmd, shuffle)
}

/** The same command-intent builder under the names its other callers use. */
typealias IntentUtils = MediaScanClient
typealias IntentUtil = MediaScanClient
typealias CommandIntents = MediaScanClient
typealias EventFactory = MediaScanClient

/** Local broadcasts go through FileUtils.sendLocalBroadcast. */
typealias BroadcastUtils = FileUtils
