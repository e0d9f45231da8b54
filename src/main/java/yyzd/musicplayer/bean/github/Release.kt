/*
 * A Serializable holder for parsed release data; every field is nullable and null until set.
 */
package yyzd.musicplayer.bean.github

import java.io.Serializable

/**
 * A release as the update check returns it (GitHub release JSON): its name ("v-1-7"; more than
 * three dash parts marks a forced update) and its notes, shown as the update dialog's text.
 */
class Release : Serializable {
    var name: String? = null
    var body: String? = null

    /** The release's files (GitHub JSON "assets"); DownloadService fetches the first .apk. */
    var assets: List<Asset>? = null

    /**
     * A nested, not inner, class, so an Asset holds no reference to its Release and can be
     * serialized on its own.
     */
    class Asset : Serializable {
        var name: String? = null
        var browser_download_url: String? = null
    }
}
