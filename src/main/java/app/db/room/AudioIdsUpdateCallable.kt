/*
 * Writes a playlist's audio id list to the database as one JSON string and returns whatever count
 * the DAO's update reports for that playlist id.
 */
package app.db.room

import com.google.gson.Gson
import java.util.concurrent.Callable

class AudioIdsUpdateCallable(
    val repository: PlaylistRepository,
    val playlistId: Long,
    val audioIds: ArrayList<Long>
) : Callable<Any> {

    override fun call(): Any {
        val updatedRows = repository.database.getPlayListDao().updateAudioIds(Gson().toJson(audioIds), playlistId)
        return updatedRows
    }
}
