// Stand-in for the rate limiter library: a stable per-key sampling decision (rate out of total buckets).
package ratelimit

object RateLimiter {
    /**
     * Whether [key] gets a permit: the key's hash falls in one of [total] buckets, and the first
     * [rate] buckets are granted, so the same key always gets the same answer.
     */
    fun tryAcquire(key: String, total: Long, rate: Int): Boolean {
        if (total <= 0L) return false
        return Math.floorMod(key.hashCode().toLong(), total) < rate
    }
}
