package assem.event

import kotlin.random.Random

/** Picks a share of instances, for instance which assems are timed. */
object Sampler {
    fun sample(rate: Float): Boolean = Random.nextFloat() < rate
}
