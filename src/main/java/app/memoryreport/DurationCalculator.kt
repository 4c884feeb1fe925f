/*
 * Turns maps of start/end timestamp pairs into maps of durations, recursing into nested maps.
 * computeDurations walks each key and hands suffix-matched keys to putDuration. putDuration
 * records one entry per base key, using a per-call set, and takes its value from durationBetween.
 * All other values are copied under a prefixed key.
 */
package app.memoryreport

import java.util.Locale

object DurationCalculator {
    // Negative results mark missing or inverted timestamps.
    fun durationBetween(startTime: Number?, endTime: Number?): Number {
        // Codes: -3 when both are missing, -1 when only start is missing, -2 when only end is
        // missing, -4 when start is after end; otherwise the Double difference, e.g. start 10, end
        // 25 gives 15.0.
        return when {
            startTime == null -> if (endTime == null) -3 else -1
            endTime == null -> -2
            startTime.toDouble() > endTime.toDouble() -> -4
            else -> endTime.toDouble() - startTime.toDouble()
        }
    }

    // Replaces each start/end key pair by one duration entry; nested maps are flattened with their key as prefix.
    fun computeDurations(
        entry: Map<String, Any?>,
        startSuffix: String,
        endSuffix: String,
        keyPrefix: String? = null,
    ): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        val processedKeys = mutableSetOf<String>()

        for ((key, value) in entry) {
            when {
                // A start key is tested before an end key; whichever key of the pair comes first
                // writes the entry, e.g. {loadStart=10, loadEnd=25} gives {load=15.0}.
                key.endsWith(startSuffix) -> {
                    val baseKey = key.removeSuffix(startSuffix)
                    putDuration(
                        processedKeys,
                        entry,
                        result,
                        keyPrefix,
                        baseKey,
                        key,
                        "$baseKey$endSuffix"
                    )
                }
                key.endsWith(endSuffix) -> {
                    val baseKey = key.removeSuffix(endSuffix)
                    putDuration(
                        processedKeys,
                        entry,
                        result,
                        keyPrefix,
                        baseKey,
                        "$baseKey$startSuffix",
                        key
                    )
                }
                value is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    (value as? Map<String, Any?>)?.let {
                        // The nested call gets only this key as prefix and its own processed set,
                        // so {render={layoutStart=1, layoutEnd=4}} gives renderLayout=3.0.
                        result.putAll(computeDurations(it, startSuffix, endSuffix, key))
                    } ?: run {
                        result[prefixKey(keyPrefix, key)] = value
                    }
                }
                else -> {
                    result[prefixKey(keyPrefix, key)] = value
                }
            }
        }

        return result
    }

    private fun prefixKey(prefix: String?, key: String): String {
        // Capitalises the key's first letter after the prefix, so render plus layout gives
        // renderLayout; with no prefix the key is kept as is.
        return if (prefix != null) prefix + key.replaceFirstChar { it.uppercase() } else key
    }

    private fun putDuration(
        processedKeys: MutableSet<String>,
        map: Map<String, Any?>,
        result: MutableMap<String, Any?>,
        keyPrefix: String?,
        baseKey: String,
        startKey: String,
        endKey: String,
    ) {
        if (processedKeys.contains(baseKey)) return
        processedKeys.add(baseKey)
        // Missing or non-Number values become null here, so a start key with no matching end key
        // yields -2.
        result[prefixKey(keyPrefix, baseKey)] = durationBetween(
            map[startKey] as? Number,
            map[endKey] as? Number,
        )
    }
}
