package common

import kotlin.random.Random

/** The rule engine's report sampling. */
object CacheEvictor {
    /** True for about [rate] of the calls: never at 0 or below, always at 1 or above. */
    @JvmStatic
    fun isSampled(rate: Double): Boolean = rate > 0 && (rate >= 1 || Random.nextDouble() < rate)
}
