/*
 * Checks that several schema params configs can coexist and builds their combined form. For each
 * container, pages present in both sides have their parameter objects joined, and the result is
 * rejected if any key appears twice for a page or if a wildcard page shares a key with a page it
 * covers. Any conflict makes the whole merge return null.
 */
package spark.schema.params

import app.compat.CompatHelper
import org.json.JSONObject

object SchemaParamsMerger {

    private fun matchingConfigs(pageKey: String, target: Map<String, JSONObject>): List<JSONObject> {
        return target
            .filterKeys { it != pageKey }
            .filterKeys {
                pageKey == "*" || (pageKey.endsWith("*") && it.startsWith(pageKey.substringBefore("*")))
            }
            .values.toList()
    }

    private fun hasConflictingKeys(configA: JSONObject?, configB: JSONObject?): Boolean {
        // A missing side cannot conflict.
        if (configA == null || configB == null) return false

        val keysA = configA.keys().asSequence().toSet()
        val keysB = configB.keys().asSequence().toSet()
        return keysA.intersect(keysB).isNotEmpty()
    }

    /**
     * Returns null when mergeConfig finds a duplicate key for the same page, or when the wildcard
     * check below finds overlap; otherwise target pages absent from source are kept unchanged.
     */
    private fun mergeContainers(sourceContainerConfig: Map<String, JSONObject>, targetContainerConfig: Map<String, JSONObject>): Map<String, JSONObject>? {
        val resultMap = targetContainerConfig.toMutableMap()

        sourceContainerConfig.forEach { (sourceContainer, sourceConfig) ->
            resultMap[sourceContainer] = mergeConfig(sourceConfig, resultMap[sourceContainer]) ?: return null
        }

        // A page's params must not share keys with the params of the pages its wildcard key covers.
        resultMap.forEach { (key, value) ->
            val configList = matchingConfigs(key, resultMap)
            val conflicts = configList.firstOrNull { hasConflictingKeys(value, it) }
            if (conflicts != null) {
                CompatHelper.logDebug("SparkSchemaParamsRouter", "merge conflict at:  $conflicts")
                return null
            }
        }
        return resultMap
    }

    private fun mergeConfig(sourceConfig: JSONObject, targetConfig: JSONObject?): JSONObject? {
        // The target is copied so its stored JSONObject is not modified when a source key is
        // added.
        val newConfig = targetConfig?.let { copy(it) } ?: JSONObject()
        sourceConfig.keys().forEach { key: String ->
            if (newConfig.opt(key) != null) return null
            // Source values are stored as strings, e.g. a nested object {"x":1} becomes the text
            // {"x":1}.
            val value = sourceConfig.opt(key)?.toString() ?: ""
            newConfig.put(key, value)
        }
        return newConfig
    }

    /**
     * Both containers must merge without conflict; the result is tagged with the settings key
     * "merged".
     */
    fun merge(source: HybridSchemaParamsConfig, target: HybridSchemaParamsConfig): HybridSchemaParamsConfig? {
        val mergeLynxConfig = mergeContainers(source.lynx, target.lynx)
        val mergeWebConfig = mergeContainers(source.web, target.web)

        if (mergeLynxConfig == null || mergeWebConfig == null) {
            return null
        }

        return HybridSchemaParamsConfig(
            settingsKey = "merged",
            lynx = mergeLynxConfig,
            web = mergeWebConfig
        )
    }
}
