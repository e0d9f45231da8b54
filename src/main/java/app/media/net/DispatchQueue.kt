/*
 * Items wait in a FIFO deque guarded by this object's monitor. Each schedule call queues one item
 * and then hands a new TaskDispatcher to the executor, so one worker starts per item.
 */
package app.media.net

import app.task.TaskDispatcher
import java.util.concurrent.Executor
import java.util.logging.Logger

/**
 * A small task runner (the shape of OkHttp's TaskRunner): items are queued under a key and run one
 * after another by a TaskDispatcher(5, this) worker on the backend's executor.
 */
class DispatchQueue(@JvmField val backend: Backend) {

    class Backend(@JvmField val executor: Executor)

    /** A named queue of one runner. */
    class Key(@JvmField val runner: DispatchQueue, @JvmField val name: String)

    class Item(@JvmField val queue: Key, @JvmField val name: String, @JvmField val block: Runnable)

    /**
     * Not thread-safe by itself; every read and write must hold this object's lock.
     */
    private val items = ArrayDeque<Item>()

    fun schedule(item: Item) {
        synchronized(this) { items.addLast(item) }
        /**
         * Started after the lock is released, so the item is already queued when the worker looks.
         */
        backend.executor.execute(TaskDispatcher(5, this))
    }

    /** The next item, or null when none is left; the caller holds this queue's lock. */
    fun nextItem(): Item? = items.removeFirstOrNull()

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(DispatchQueue::class.java.name)

        @JvmStatic
        fun runItem(queue: DispatchQueue, item: Item) {
            item.block.run()
        }
    }
}
