/*
 * A single no-argument method; what gets released is up to each implementer.
 */
package app.callback2

/**
 * Something that releases what it holds when asked (run later through TaskDispatcher type 23).
 */
interface ResourceCloser {
    fun close()
}
