/*
 * Reads a bucket id and a sampling-strategy code from the instruction's operands, builds the
 * matching strategy from further operands, and saves it under that id in the key-value store.
 * execute picks the strategy class from the code in operand 2, then hands off to one read helper,
 * which reads its parameters from operand 3 onward. An id that fails the pattern, or an unknown or
 * unlisted code, returns Undefined and saves nothing. A successful build is saved and returns
 * True.
 */
package app.sdk.core

import java.util.Locale
import java.util.concurrent.TimeUnit

internal class BucketConfigOperator(operands: List<UInt>, private val handler: KeyValueStore) :
    Instruction(RuleType.BucketConfig, operands) {

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        val idToken = runner.readFirstString().lowercase().trim()

        // Only dot-separated runs of word characters pass: "app.events_1" matches, while "", ".a",
        // "a..b" and "a-b" return Undefined.
        if (!idToken.matches(Regex("(\\w+\\.)*(\\w+)"))) {
            return ComparisonResult.Undefined
        }

        val token = runner.readOperandAsInt(operands[2].toInt())

        val strategyType = SamplingStrategy.classForType(token)
            ?: return ComparisonResult.Undefined

        val samplingStrategy = when (strategyType) {
            NeverSampling::class -> NeverSampling
            AlwaysSampling::class -> AlwaysSampling
            RandomSampling::class -> readRatioBucket(runner)
            RandomTimeBasedSampling::class -> readRangeBucket(runner)
            BurstCountSampling::class -> readIntBucket(runner)
            BurstTimeSampling::class -> readSecondsBucket(runner)
            BufferedSampling::class -> readFloatBucket(runner)
            else -> return ComparisonResult.Undefined
        }

        handler.save(Bucket(idToken, samplingStrategy))
        return ComparisonResult.True
    }


    fun readFloatBucket(runner: ValueReader): BufferedSampling {
        val probability = runner.readOperandAsFloat(operands[3].toInt())
        return BufferedSampling(probability)
    }

    fun readIntBucket(runner: ValueReader): BurstCountSampling {
        val value = runner.readOperandAsInt(operands[3].toInt())
        return BurstCountSampling(value)
    }

    fun readSecondsBucket(runner: ValueReader): BurstTimeSampling {
        val time = runner.readOperandAsInt(operands[3].toInt())
        // The operand is whole seconds and the strategy takes milliseconds, so 30 becomes 30000.
        return BurstTimeSampling(TimeUnit.SECONDS.toMillis(time.toLong()))
    }

    fun readRatioBucket(runner: ValueReader): RandomSampling {
        val probability = runner.readOperandAsFloat(operands[3].toInt())
        return RandomSampling(probability)
    }

    fun readRangeBucket(runner: ValueReader): RandomTimeBasedSampling {
        val probability = runner.readOperandAsFloat(operands[3].toInt())

        // the range packs the start seconds in the upper 16 bits and the end seconds in the lower 16 bits
        val range = runner.readOperandAsInt(operands[4].toInt())
        // For a packed range 0x0005000A, shifting right by 16 gives 5, so the start is 5000 ms.
        val minStartTime = TimeUnit.SECONDS.toMillis(range.shr(16).toLong())
        // toShort keeps only the lower 16 bits, so 0x0005000A gives 10 and the end is 10000 ms.
        val maxEndTime = TimeUnit.SECONDS.toMillis(range.toShort().toLong())

        val maxCount = runner.readOperandAsInt(operands[5].toInt())
        return RandomTimeBasedSampling(
            minStartTime, maxEndTime, probability, maxCount
        )
    }
}
