package app.sdk.core

import java.util.Locale
import java.util.concurrent.TimeUnit

internal class BucketConfigOperator(operands: List<UInt>, private val handler: KeyValueStore) :
    Instruction(RuleType.BucketConfig, operands) {

    override fun evaluate(runner: ValueReader, context: RequestContext): ComparisonResult {
        // Ids are compared lowercased and trimmed, so "A.b " and "a.b" name the same bucket.
        val idToken = readString(runner).lowercase().trim()

        // Only dot-separated word segments such as "feature.sub_id" are accepted; anything else
        // leaves the bucket unsaved.
        if (!idToken.matches(Regex("(\\w+\\.)*(\\w+)"))) {
            return ComparisonResult.Undefined
        }

        // The strategy code comes from operand 2; an unknown code or class yields Undefined and
        // nothing is saved.
        val token = readInt(runner, operands[2].n())

        val strategyType = SamplingStrategy.factory.classFor(token)
            ?: return ComparisonResult.Undefined

        val samplingStrategy = when (strategyType) {
            SamplingStrategy.NeverSampling::class -> SamplingStrategy.NeverSampling
            SamplingStrategy.AlwaysSampling::class -> SamplingStrategy.AlwaysSampling
            SamplingStrategy.RandomSampling::class -> readRatioBucket(runner)
            SamplingStrategy.RandomTimeBasedSampling::class -> readRangeBucket(runner)
            SamplingStrategy.BurstCountSampling::class -> readIntBucket(runner)
            SamplingStrategy.BurstTimeSampling::class -> readSecondsBucket(runner)
            SamplingStrategy.BufferedSampling::class -> readFloatBucket(runner)
            else -> return ComparisonResult.Undefined
        }

        // A bucket is saved only after every operand for its strategy has been read.
        handler.save(Bucket(idToken, samplingStrategy))
        return ComparisonResult.True
    }


    fun readFloatBucket(runner: ValueReader): SamplingStrategy.BufferedSampling {
        val probability = readFloat(runner, operands[3].n())
        return SamplingStrategy.BufferedSampling(probability)
    }

    fun readIntBucket(runner: ValueReader): SamplingStrategy.BurstCountSampling {
        val value = readInt(runner, operands[3].n())
        return SamplingStrategy.BurstCountSampling(value)
    }

    fun readSecondsBucket(runner: ValueReader): SamplingStrategy.BurstTimeSampling {
        val time = readInt(runner, operands[3].n())
        // Seconds become milliseconds, e.g. 30 gives 30000.
        return SamplingStrategy.BurstTimeSampling(TimeUnit.SECONDS.toMillis(time.toLong()))
    }

    fun readRatioBucket(runner: ValueReader): SamplingStrategy.RandomSampling {
        val probability = readFloat(runner, operands[3].n())
        return SamplingStrategy.RandomSampling(probability)
    }

    fun readRangeBucket(runner: ValueReader): SamplingStrategy.RandomTimeBasedSampling {
        val probability = readFloat(runner, operands[3].n())

        // the range packs the start seconds in the upper 16 bits and the end seconds in the lower 16 bits
        val range = readInt(runner, operands[4].n())
        // The upper half keeps its sign through shr, e.g. 0x0005003C gives 5 s, so 5000 ms.
        val minStartTime = TimeUnit.SECONDS.toMillis(range.shr(16).toLong())
        // toShort takes the signed low 16 bits, so 0x003C gives 60000 ms but values above 0x7FFF
        // turn negative.
        val maxEndTime = TimeUnit.SECONDS.toMillis(range.toShort().toLong())

        // Operands 3, 4 and 5 hold probability, packed range and maximum count, in that order.
        val maxCount = readInt(runner, operands[5].n())
        return SamplingStrategy.RandomTimeBasedSampling(
            minStartTime, maxEndTime, probability, maxCount
        )
    }
}
