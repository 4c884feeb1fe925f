/*
 * Rebuilds a URI with only the query parameters whose values pass per-key regex rules from config,
 * and logs and collects each key it drops. Keys missing from config, or mapped to null, are kept
 * as they are. An empty rule list drops the key whatever its value.
 */
package routing

import android.net.Uri
import app.compat.CompatHelper

object RouteParamsFilter {

    // 判断 value 是否匹配 rules 中任意一条
    private fun matchesAnyRule(value: String, rules: List<String>?): Boolean {
        // null 表示不过滤
        if (rules == null)
            return false

        // 空数组 表示全过滤
        if (rules.isEmpty())
            return true

        // 有规则时逐条匹配
        return rules.any { Regex(it).containsMatchIn(value) }
    }

    fun filterUri(uri: Uri, config: Map<String, List<String>?>): FilterResult {
        // The query is cleared, and the kept parameters are appended back in the order
        // queryParameterNames yields them.
        val builder = uri.buildUpon().clearQuery()

        val removedKeys = mutableListOf<String>()

        for (key in uri.queryParameterNames) {
            if (key == null) continue

            // Only the first value of a repeated key is read, so a key's later values are lost
            // even when it is kept.
            val value = uri.getQueryParameter(key) ?: continue

            val rules = config[key]

            if (!matchesAnyRule(value, rules)) {
                builder.appendQueryParameter(key, value)
            } else {
                removedKeys += key
                CompatHelper.logPlain("SecurityRouteParamsUtils","remove schema query params $key $value")
            }
        }

        return FilterResult(
            resultUrl = builder.build().toString(),
            removedKey = removedKeys
        )
    }

    class FilterResult(val resultUrl: String, val removedKey: List<String>)
}
