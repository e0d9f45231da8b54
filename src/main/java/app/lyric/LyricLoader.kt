package app.lyric

/** The lyric search under the name LyricPresenter uses. */
typealias LyricLoader = lyric.LyricSearcher
