/*
 * Turns a playlist file into library song ids as an RxJava mapping step, ignoring the incoming
 * value. Each line after the first is looked up in the media library, by exact path when the file
 * exists and by path suffix otherwise. Only positive ids are returned, in file order.
 */
package app.player

import android.content.Context
import android.net.Uri
import io.reactivex.functions.Function
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import yyzd.musicplayer.util.MusicLibrary

class PlaylistFileParser(
	val context: Context,
	val fileUri: Uri
) : Function<Any, Any> {
    override fun apply(it: Any): Any {
            val results = ArrayList<Long>()
            var lineIndex = 0
            val inputStream = context.contentResolver.openInputStream(fileUri)
            BufferedReader(InputStreamReader(inputStream)).readLines().forEach { rawLine ->
                if (++lineIndex != 1 && !rawLine.startsWith("#EXTINF:")) {
                    val audioFile = File(rawLine)

                    if (audioFile.exists() && audioFile.isFile) { //文件存在，按完整路径搜索data
                        val songs = MusicLibrary.querySongs("_data = ?", arrayOf(rawLine), null)
                        if (songs.isNotEmpty()) {
                            val song = songs[0]
                            val songId = song.id
                            results.add(songId)
                        }
                    } else { //否则按路径结尾搜索like
                        // Backslashes become slashes, so C:\Music\a.mp3 matches rows whose _data
                        // ends with C:/Music/a.mp3; only the first matching row is used.
                        val filePath = rawLine.replace("\\", "/")
                        val songs = MusicLibrary.querySongs("_data like ?", arrayOf("%$filePath"), null)
                        if (songs.isNotEmpty()) {
                            val song = songs[0]
                            val songId = song.id
                            results.add(songId)
                        }
                    }
                }
            }

            val filteredIds = ArrayList<Long>()
            // Non-positive ids are dropped, while duplicates stay.
            results.forEach { result ->
                if (result > 0) {
                    filteredIds.add(result)
                }
            }
            return filteredIds
        }
}
