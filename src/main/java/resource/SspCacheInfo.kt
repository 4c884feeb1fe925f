package resource

/**
 * A page's server-side-prefetched (SSP) cache entry that a view may consume: its key, where it came
 * from, and when it was consumed (ms; 0 until then).
 */
class SspCacheInfo(private val cacheKey: String, private val source: String?) {
    private var consumeTime: Long = 0L

    fun getCacheKey(): String = cacheKey

    fun getSource(): String? = source

    fun getConsumeTime(): Long = consumeTime

    fun setConsumeTime(time: Long) {
        consumeTime = time
    }
}
