/*
 * Holds a rule that ties country, subdivision and city ids and a version string to a list of
 * keyword entries. fromJsonString builds a rule from JSON and returns null when the input is
 * unusable. combine merges an older and a newer rule, and a version of "" or "0" in the newer one
 * clears the result. The member equals compares all five fields, while the companion equals
 * ignores keywordsList.
 */
package com.bytedance.i18n.location.api

import org.json.JSONObject
import wifi.XBridgeParams

/**
 * countryId, subdivisionId and cityId are read from the JSON keys l0_id, l1_id and l2_id, and each
 * is 0 when its key is absent.
 */
class WifiRule(
    val countryId: Long,
    val subdivisionId: Long,
    val cityId: Long,
    val keywordsList: List<XBridgeParams>,
    val version: String,
) {

    /**
     * keywordsList is compared with list equality, so the same entries in a different order make
     * two rules unequal here but equal under the companion equals.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is WifiRule) return false

        if (countryId != other.countryId) return false
        if (subdivisionId != other.subdivisionId) return false
        if (cityId != other.cityId) return false
        if (keywordsList != other.keywordsList) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Combines the same five fields that equals checks, using the usual multiplier of 31, so equal
     * rules give equal hashes.
     */
    override fun hashCode(): kotlin.Int {
        var result = countryId.hashCode()
        result = 31 * result + subdivisionId.hashCode()
        result = 31 * result + cityId.hashCode()
        result = 31 * result + keywordsList.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return "WifiRule(countryId=$countryId, subdivisionId=$subdivisionId, cityId=$cityId, keywordsList=$keywordsList, version=$version)"
    }

    companion object {
        /**
         * @return [a] if [b] is null, or [b] if [a] is null.
         *
         * Returns null if [b] exists but its version is empty or "0".
         *
         * @return [b] otherwise
         */
        fun combine(a: WifiRule?, b: WifiRule?) : WifiRule? {
            // Traces: (null, b) gives b; (a, null) gives a; (a, b with version "0") gives null; (a
            // "3", b "2") gives b. When both rules are present and b has a real version, b wins
            // whether or not the versions match.
            return when {
                a == null -> b
                b == null -> a
                // Only b's version is checked, so an empty or "0" version in b drops a non-null a
                // as well.
                b.version.isEmpty() || b.version == "0" -> null
                // Same or new version: the latest rule is taken
                a.version == b.version -> b
                else -> b
            }
        }

        /**
         * Compares [a] and [b] by their ids and version.
         */
        fun equals(a: WifiRule?, b: WifiRule?): Boolean {
            // Both null
            if (a == null && b == null) return true

            // Null vs nonull
            if (a == null || b == null) return false

            // Keywords are not compared
            return a.countryId == b.countryId
                    && a.cityId == b.cityId
                    && a.subdivisionId == b.subdivisionId
                    && a.version == b.version
        }

        /**
         * Malformed JSON and any other thrown error end in the catch and yield null.
         */
        fun fromJsonString(str: String): WifiRule? {
            return try {
                val json = JSONObject(str)
                val version = json.optString("version", "")
                // Without a non-empty "version" the whole rule is rejected before any ids or
                // entries are read.
                if (version.isEmpty()) return null
                val countryId = json.optLong("l0_id", 0L)
                val subdivisionId = json.optLong("l1_id", 0L)
                val cityId = json.optLong("l2_id", 0L)
                val rawList = mutableListOf<XBridgeParams>()
                // A missing conf_list leaves keywordsList empty rather than null.
                json.optJSONArray("conf_list")?.let { list ->
                    for (i in 0 until list.length()) {
                        // Non-object entries are skipped, and so are entries with an empty
                        // keywords or name. For example, {"keywords":"a","name":""} is dropped.
                        // When priority is missing it defaults to 0, and rule defaults to 1.
                        val it = list.optJSONObject(i) ?: continue
                        val keywords = it.optString("keywords", "")
                        if (keywords.isEmpty()) continue
                        val name = it.optString("name", "")
                        if (name.isEmpty()) continue
                        val priority = it.optInt("priority", 0)
                        val rule = it.optInt("rule", 1)

                        rawList += XBridgeParams(keywords = keywords, name = name, priority = priority, rule = rule)
                    }
                }

                // Build instance
                WifiRule(
                    countryId = countryId,
                    subdivisionId = subdivisionId,
                    cityId = cityId,
                    keywordsList = rawList,
                    version = version,
                )
            } catch (err: kotlin.Throwable) {
                // Catch all to prevent any crashes
                null
            }
        }

    }
}
