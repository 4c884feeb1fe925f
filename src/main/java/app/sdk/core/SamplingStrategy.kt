/*
 * Defines sampling strategies that each answer shouldSample() for one event, plus a factory that
 * maps numeric type codes to their classes. Each subclass passes its own code to the base
 * constructor, and that code matches classForType, so type and class convert both ways. Random
 * strategies draw from SecureRandom, while time-based ones fix a window at construction from
 * SystemClock2 and then compare System.currentTimeMillis() against it.
 */
package app.sdk.core

import java.security.SecureRandom
import kotlin.reflect.KClass

sealed class SamplingStrategy(val type: Int) {

    /**
     * This is the default answer, so NeverSampling, which does not override it, never samples.
     */
    open fun shouldSample(): Boolean = false

    companion object StrategyFactory {
        /**
         * Returns null for any code outside 1..7; for example, 5 gives BurstCountSampling::class.
         */
        fun classForType(strategyType: Int): KClass<out SamplingStrategy>? {
            return when (strategyType) {
                1 -> NeverSampling::class
                2 -> AlwaysSampling::class
                3 -> RandomSampling::class
                4 -> RandomTimeBasedSampling::class
                5 -> BurstCountSampling::class
                6 -> BurstTimeSampling::class
                7 -> BufferedSampling::class
                else -> null
            }
        }
    }
}

object NeverSampling : SamplingStrategy(1)

object AlwaysSampling : SamplingStrategy(2) {
    override fun shouldSample() = true
}

class RandomSampling(private val probability: Float) :
    SamplingStrategy(3) {
    /**
     * nextFloat lies in [0, 1), so a probability of 1 or more always samples, 0.25 samples about a
     * quarter of calls, and a negative value never samples.
     */
    override fun shouldSample(): Boolean =
        SecureRandom().nextFloat() <= probability

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RandomSampling) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        if (probability.compareTo(other.probability) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return probability.hashCode()
    }

    override fun toString(): String {
        return "Random(probability=$probability)"
    }
}

class RandomTimeBasedSampling(
    private val periodTimeOffsetMillis: Long,
    private val periodDurationMillis: Long,
    private val periodProbability: Float,
    private val sampleCountSize: Int,
) : SamplingStrategy(4) {

    /**
     * The first period starts at the construction-time clock reading plus the offset, and calls
     * before that point return false.
     */
    private var periodEndMillis =
        SystemClock2.INSTANCE.timestamp + periodTimeOffsetMillis

    var sampleCount: Int = sampleCountSize
    private var lastPeriodStart: Long = periodEndMillis
    private var currentProbability: Float = periodProbability

    override fun shouldSample(): Boolean {
        val nowMillis = System.currentTimeMillis()
        if (nowMillis < periodEndMillis) {
            return false
        }

        val periodStart = periodStartFor(nowMillis)
        // A new period restores the sample budget and the configured probability; the first
        // period's start equals lastPeriodStart, so it keeps the constructor values.
        if (periodStart > lastPeriodStart) {
            sampleCount = sampleCountSize
            lastPeriodStart = periodStart
            currentProbability = periodProbability
        }

        // After a successful draw the probability becomes 1, and nextFloat is always at most 1;
        // after a failed draw it becomes -1, which no draw can reach. The first draw after each
        // reset therefore decides every later one until periodStart advances.
        currentProbability = if (shouldSampleRandomly()) {
            1f
        } else {
            -1f
        }

        // sampleCount is spent by the sample and log instructions, one for each event they
        // record.
        return isInPeriod(periodStart)
                && sampleCount > 0
                && currentProbability == 1f
    }

    // Start of the period containing nowMillis, counted in whole periods from periodEndMillis.
    private fun periodStartFor(nowMillis: Long): Long {
        val periodEndMillis = periodEndMillis
        val periodLengthMillis = periodDurationMillis + periodTimeOffsetMillis
        // Periods repeat every duration plus offset. For example, with offset 1000, duration 4000
        // and periodEnd T+1000, a call at T+7500 divides to 1, giving start T+6000, and isInPeriod
        // holds up to T+10000; a call at T+10500 gets the same start and is outside.
        val periodsDifference = (nowMillis - periodEndMillis) / periodLengthMillis
        return periodEndMillis + periodsDifference * periodLengthMillis
    }

    private fun isInPeriod(periodStart: Long): Boolean {
        val periodEnd = periodStart + periodDurationMillis
        val nowMillis = System.currentTimeMillis()

        // Both ends are inclusive, and the clock is read again here instead of reusing the
        // caller's reading.
        return nowMillis in periodStart..periodEnd
    }

    private fun shouldSampleRandomly(): Boolean {
        return SecureRandom().nextFloat() <= currentProbability
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RandomTimeBasedSampling) return false
        if (periodTimeOffsetMillis != other.periodTimeOffsetMillis) return false
        if (periodDurationMillis != other.periodDurationMillis) return false
        if (periodProbability.compareTo(other.periodProbability) != 0) return false
        if (sampleCountSize != other.sampleCountSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = periodTimeOffsetMillis.hashCode()
        result = 31 * result + periodDurationMillis.hashCode()
        result = 31 * result + periodProbability.hashCode()
        result = 31 * result + sampleCountSize
        return result
    }

    override fun toString(): String {
        return "RandomTimeBased(" +
                "periodTimeOffsetMillis=$periodTimeOffsetMillis, " +
                "periodDurationMillis=$periodDurationMillis, " +
                "periodProbability=$periodProbability, " +
                "sampleCountSize=$sampleCountSize" +
                ")"
    }
}

/**
 * The count is a public var that feeds equals and hashCode, so equality and hash change as the
 * count is spent.
 */
class BurstCountSampling(var sampleCountSize: Int) :
    SamplingStrategy(5) {
    /**
     * The count is spent by the sample and log instructions, one for each event they record.
     */
    override fun shouldSample() = sampleCountSize > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BurstCountSampling) return false
        if (sampleCountSize != other.sampleCountSize) return false
        return true
    }

    override fun hashCode(): Int {
        return sampleCountSize
    }

    override fun toString(): String {
        return "BurstCount(sampleCountSize=$sampleCountSize)"
    }
}

class BurstTimeSampling(private var durationMillis: Long) :
    SamplingStrategy(6) {
    /**
     * The deadline is fixed once at construction, and shouldSample is true up to and including
     * expiresAtMillis.
     */
    private val expiresAtMillis = SystemClock2.INSTANCE.timestamp + durationMillis
    override fun shouldSample(): Boolean = System.currentTimeMillis() <= expiresAtMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BurstTimeSampling) return false
        if (durationMillis != other.durationMillis) return false
        return true
    }

    override fun hashCode(): Int {
        return durationMillis.hashCode()
    }

    override fun toString(): String {
        return "BurstTime(durationMillis=$durationMillis)"
    }

}

/**
 * Samples the same way as RandomSampling but has type code 7, and because equals requires the same
 * class, it never equals a RandomSampling.
 */
class BufferedSampling(private val probability: Float) :
    SamplingStrategy(7) {
    override fun shouldSample(): Boolean =
        SecureRandom().nextFloat() <= probability

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BufferedSampling) return false
        if (probability.compareTo(other.probability) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return probability.hashCode()
    }

    override fun toString(): String {
        return "Buffered(probability=$probability)"
    }

}
