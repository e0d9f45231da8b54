package yyzd.musicplayer.db.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One WebDAV server account; lastUrl is the folder last browsed on it.
 */
@Entity(tableName = "WebDav")
data class WebDav(
    var alias: String,
    var account: String,
    var pwd: String,
    var server: String,
    var lastUrl: String,
    var createAt: Long
) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
