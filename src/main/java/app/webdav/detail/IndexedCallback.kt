/*
 * One function class stands in for several callbacks: kind picks the branch, payload is fixed at
 * construction and the emitted value arrives on each call. Kinds 4 and 6 return a result to chain,
 * and every other kind returns Unit.
 */
package app.webdav.detail

import app.db.room.PlaylistRepository
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import logging.AppLogger
import org.jaudiotagger.audio.AudioHeader
import yyzd.musicplayer.databinding.DialogSongDetailBinding
import yyzd.musicplayer.databinding.InputContentLayoutBinding
import yyzd.musicplayer.db.room.model.PlayList

/**
 * kind 0: a song's play-queue row was removed; 1: a song-detail load failed (logged);
 * 2: the detail dialog closed, so its pending load is disposed; 3: fills the detail dialog from
 * the file's audio header; 4: adds the parsed song ids to the playlist named by payload;
 * 6: renames the playlist to the text of the input binding.
 */
class IndexedCallback(private val kind: Int, private val payload: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> AppLogger.log("removed from play queue: $payload, rows: $value")
            1 -> AppLogger.logThrowable(value as Throwable)
            // The Ref lets the load's disposable be stored after this callback exists; a null
            // element means there is nothing to cancel.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as Ref.ObjectRef<Disposable?>).element?.dispose()
            }
            3 -> {
                val binding = payload as DialogSongDetailBinding
                // Only detail fields 1, 3 and 4 are set; other views keep their content.
                val header = value as AudioHeader
                binding.textViewDetail1.text = "${header.bitRate} kb/s"
                binding.textViewDetail3.text = header.format
                binding.textViewDetail4.text = "${header.sampleRate} Hz"
            }
            4 -> return PlaylistRepository.getInstance().addToPlaylist(value as List<*>, payload as String)
            6 -> {
                val binding = payload as InputContentLayoutBinding
                val playList = value as PlayList
                // copy keeps every other field, so only the name changes.
                val renamed = playList.copy(name = binding.inputEditText.text.toString())
                // Nothing is written until the Single is subscribed; the update then runs on the
                // subscribing thread or scheduler.
                return Single.fromCallable {
                    PlaylistRepository.getInstance().database.getPlayListDao().update(renamed)
                }
            }
        }
        // Reached by kinds 0 to 3 and any unlisted kind.
        return Unit
    }
}
