/*
 * Runs the work picked by index each time call is invoked; any index without a branch throws
 * IllegalArgumentException.
 */
package app.callbacks

import app.dialogs.SongTagEditor
import java.io.File
import java.util.concurrent.Callable
import org.jaudiotagger.audio.AudioFileIO

/**
 * Callables of the Rx chains; index picks the work. 1: reads the audio header (bit rate, format,
 * sample rate) of the editor's song file.
 */
class IndexedSupplier(val index: Int, val target: Any) : Callable<Any> {
    override fun call(): Any {
        return when (index) {
            // Reading parses the file and blocks the calling thread; a missing or unreadable file
            // throws out of call.
            1 -> AudioFileIO.read(File((target as SongTagEditor).song.data)).audioHeader
            else -> throw IllegalArgumentException("IndexedSupplier $index")
        }
    }
}
