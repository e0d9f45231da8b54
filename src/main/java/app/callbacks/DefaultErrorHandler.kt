package app.callbacks

/**
 * The step an IndexedMapper applies after a repository query; [kind] names the pipeline it serves
 * (3/4 playlist queries, 6 song delete). It passes the query's result on unchanged.
 */
class DefaultErrorHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}
