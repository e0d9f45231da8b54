/*
 * Models one stored WebDAV account row, with an id that Room generates.
 */
package yyzd.musicplayer.db.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.net.URL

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
    /**
     * When the id is left at 0, Room treats it as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /** Scheme, host and port of [server] ("http://host:8080"): the listing's paths are joined to it. */
    fun base(): String {
        // java.net.URL throws MalformedURLException for a server string with no known protocol.
        // The authority keeps the port, and it also keeps any user-info part.
        val url = URL(server)
        return url.protocol + "://" + url.authority
    }
}
