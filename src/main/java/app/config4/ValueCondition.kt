/*
 * Tests a string against target values by suffix, exact, regex or prefix match, then lets hits
 * pass at a sample rate; compiled regexes are cached across all instances.
 */
package app.config4

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import com.google.gson.annotations.SerializedName

data class ValueCondition(
    @SerializedName("match")
    val match: String = "",
    @SerializedName("targets")
    val targets: Set<String> = emptySet(),
    @SerializedName("sample_rate")
    val sampleRate: Double = 1.0,
) {

    /**
     * 按 [match] 规则检查 [sourceValue] 是否命中 [targets]，命中后再对 [sampleRate] 做概率抽样。
     * `sampleRate <= 0` 视为不采样，`>= 1` 始终命中。
     */
    fun matches(sourceValue: String): Boolean {
        // Mode names are case-sensitive, and an unknown mode or empty targets gives no hit, so &&
        // skips the sampling draw.
        val hit = when (match) {
            "End" -> targets.any { sourceValue.endsWith(it) }
            "Exact" -> sourceValue in targets

            "Regex" -> targets.any {
                // The cache is keyed by pattern text; when two threads miss together, both compile
                // and the later store wins, and an invalid pattern throws out of matches.
                val regex = regexCache[it] ?: Regex(it).also { created -> regexCache[it] = created }
                // containsMatchIn accepts a match anywhere, so a pattern needs anchors to require
                // the whole string.
                regex.containsMatchIn(sourceValue)
            }

            "Start" -> targets.any { sourceValue.startsWith(it) }
            else -> false
        }
        return hit && decide(sampleRate)
    }

    companion object {
        private val regexCache = ConcurrentHashMap<String, Regex>()

        /**
         * Example: 0.3 draws from [0, 1) and passes about 30% of calls; NaN fails both checks,
         * reaches the draw and always returns false.
         */
        fun decide(sampleRateConfig: Double): Boolean = when {
            sampleRateConfig >= 1.0 -> true
            sampleRateConfig <= 0.0 -> false
            else -> Random.nextDouble(0.0, 1.0) <= sampleRateConfig
        }
    }
}
