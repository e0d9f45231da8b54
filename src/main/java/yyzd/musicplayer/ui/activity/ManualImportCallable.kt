/*
 * Reads the system playlist table, then for each row queries its member audio ids in play order,
 * creates the app playlist by name and adds the ids, counting each creation. Every repository call
 * waits through blockingGet, so call() blocks its thread until all inserts finish. Duplicates are
 * judged by name only, through one set seeded with the app's existing names.
 */
package yyzd.musicplayer.ui.activity

import android.provider.MediaStore
import app.core.AppContext
import app.db.room.PlaylistRepository
import yyzd.musicplayer.db.room.model.PlayList
import java.util.concurrent.Callable

/**
 * Copies the system's playlists (MediaStore) into the app's playlists: each system playlist that
 * has no app playlist of the same name becomes one with its songs. Returns how many were added.
 */
class ManualImportCallable : Callable<Int> {
    @Suppress("DEPRECATION")
    override fun call(): Int {
        val context = AppContext.instance.context
        val repository = PlaylistRepository.getInstance()
        // The set also receives each imported name, so a system name that appears twice is
        // imported once.
        val existing = repository.loadPlaylists().blockingGet().map(PlayList::name).toMutableSet()
        var added = 0
        context.contentResolver.query(
            MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME), null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // A row without a name is skipped, since matching and inserting both go by name.
                val name = cursor.getString(1) ?: continue
                // add returns false for a name already present, which skips that row.
                if (!existing.add(name)) continue
                val ids = ArrayList<Long>()
                context.contentResolver.query(
                    MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                    arrayOf(MediaStore.Audio.Playlists.Members.AUDIO_ID), null, null,
                    MediaStore.Audio.Playlists.Members.PLAY_ORDER
                )?.use { members -> while (members.moveToNext()) ids.add(members.getLong(0)) }
                // The insert result is cast to Number and widened to Long to serve as the new
                // playlist id.
                val playlistId = (repository.insertPlayList(name).blockingGet() as Number).toLong()
                // An empty system playlist still becomes an empty app playlist; only the song
                // insert is skipped.
                if (ids.isNotEmpty()) repository.addAudioIdsToPlaylist(ids, playlistId).blockingGet()
                added++
            }
        }
        // 0 when the query yields no cursor or every name already exists.
        return added
    }
}
