package cache

/**
 * The size limit of one business's report cache in the event pipeline's settings (the aggregated
 * and the merged reports each keep one per business).
 */
class LruCache2(private val capacity: Int) {
    fun capacity(): Int = capacity
}
