/*
 * Maps a failure to a fallback value chosen by kind. Kind 0 gives an empty ArrayList. Kinds 1 to 3
 * log the message for one lyric source and give an empty Observable that completes without items.
 * Any other kind logs the whole throwable and gives an empty list.
 */
package app.db.room

import io.reactivex.Observable
import io.reactivex.functions.Function
import logging.AppLogger

class LyricSearchErrorHandler(private val kind: Int) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {
        when (kind) {
            0 -> return ArrayList<Any>()
            1 -> {
                AppLogger.info("search qq lyric failed: ${throwable.message}")
                return Observable.empty<Any>()
            }
            2 -> {
                AppLogger.info("search netease lyric failed: ${throwable.message}")
                return Observable.empty<Any>()
            }
            3 -> {
                AppLogger.info("search kugou lyric failed: ${throwable.message}")
                return Observable.empty<Any>()
            }
            else -> {
                AppLogger.logThrowable(throwable)
                return emptyList<Any>()
            }
        }
    }
}
