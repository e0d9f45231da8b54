package yyzd.musicplayer.db.room.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One user playlist; audioIds keeps the songs in the order they were added (stored as a JSON array).
 */
@Entity(tableName = "PlayList", indices = [Index(value = ["name"], unique = true)])
data class PlayList(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String,
    val audioIds: LinkedHashSet<Long>,
    val date: Long
) : Serializable
