/*
 * Holds a block and runs it each time invoke is called.
 */
package yyzd.musicplayer.ui.activity

/** A piece of work kept to be run later (ActivityInitTask mode 3 runs it). */
class DeferredTask(private val block: () -> Unit) {
    fun invoke() = block()
}
