package app.media.cleanup

import android.content.UriMatcher

/** The matcher of the app's content URIs; it starts with no URI registered. */
@JvmField
val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
