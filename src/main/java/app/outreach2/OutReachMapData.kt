/*
 * Holds outreach configuration mapped by Gson and answers lookups against it. outReachMap links
 * keys to lists of page names, while trafficMap links keys to one string each. Page lookups search
 * the values, and schema lookups treat each key as a whole-string regex. The two reach checks read
 * page, module, popup and click target from event params and test them against the effective or
 * deep rule lists.
 */
package app.outreach2

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class OutReachMapData(
    @SerializedName("outreach_map")
    val outReachMap: Map<String, List<String>> = emptyMap(),
    @SerializedName("outreach_max_time")
    val outReachMaxTime: Long = 1000 * 60 * 60 * 24,
    @SerializedName("outreach_effective_reach")
    val outReachEffectiveReach: OutReachEffectiveReachData? = OutReachEffectiveReachData(),
    @SerializedName("outreach_deep_reach")
    val outReachDeepReach: OutReachEffectiveReachData? = OutReachEffectiveReachData(),
    @SerializedName("traffic_map")
    val trafficMap: Map<String, String> = emptyMap()
) {
    // Find OutReachKeys based on pageName
    fun findOutReachKeys(pageName: String): List<String> {
        // Returns every key whose page list holds pageName exactly, in map iteration order, or an
        // empty list if none do.
        return outReachMap.entries
            .filter { (_, pages) -> pages.contains(pageName) }
            .map { it.key }
    }

    // Check if schema matches any OutReachKey
    fun matchOutReachSchema(schema: String): String? {
        // Each key is compiled as a regex that must match the whole schema, and the first match
        // wins; a key that is not a valid pattern throws when it is reached.
        return outReachMap.entries.find { (key, _) ->
            key.toRegex().matches(schema)
        }?.key
    }

    // Find the traffic key whose pages contain pageName
    fun findTrafficKeyForPage(pageName: String): String? {
        // Values are plain strings here, so contains is a substring test: a value of
        // "homepage,detail" matches pageName "home".
        return trafficMap.entries
            .find { (_, pages) -> pages.contains(pageName) }
            ?.key
    }

    // Check if schema matches any traffic key
    fun matchTrafficSchema(schema: String): String? {
        // Works like matchOutReachSchema but tests trafficMap keys as patterns.
        return trafficMap.entries.find { (key, _) ->
            key.toRegex().matches(schema)
        }?.key
    }

    fun hasDeepReachEvent(eventName: String, params: JSONObject): Boolean {
        // optString gives "" for a missing key, so a missing param equals a rule field that is
        // empty.
        val pageName = params.optString("page_name")
        val moduleName = params.optString("module_name")
        val popupName = params.optString("popup_name")
        val clickFor = params.optString("click_for")

        // Check if this matches any deep reach ButtonClick event
        val hasDeepButtonClick = outReachDeepReach?.buttonClick?.any { buttonClick ->
            if (buttonClick.clickFor == clickFor) {
                // The click targets must be equal, and then any one equal name is enough: rule
                // (page "A", module "M") matches params with page "B" and module "M".
                when {
                    buttonClick.pageName == pageName -> true
                    buttonClick.moduleName == moduleName -> true
                    buttonClick.popupName == popupName -> true
                    else -> false
                }
            } else false
        } ?: false

        // Check if this matches any deep reach PageShow event
        val hasDeepPageShow = outReachDeepReach?.pageShow?.any { pageShow ->
            when {
                pageShow.pageName == pageName -> true
                pageShow.moduleName == moduleName -> true
                pageShow.popupName == popupName -> true
                else -> false
            }
        } ?: false

        // If outReachDeepReach or either list is null, that half counts as false.
        return hasDeepButtonClick || hasDeepPageShow
    }

    fun hasEffectiveReachEvent(eventName: String, params: JSONObject): Boolean {
        val pageName = params.optString("page_name")
        val moduleName = params.optString("module_name")
        val popupName = params.optString("popup_name")
        val clickFor = params.optString("click_for")

        // Check if this matches any effective reach ButtonClick event
        val hasDeepButtonClick = outReachEffectiveReach?.buttonClick?.any { buttonClick ->
            if (buttonClick.clickFor == clickFor) {
                // Uses the same matching as the deep check, but against the effective reach rules.
                when {
                    buttonClick.pageName == pageName -> true
                    buttonClick.moduleName == moduleName -> true
                    buttonClick.popupName == popupName -> true
                    else -> false
                }
            } else false
        } ?: false

        // Check if this matches any effective reach PageShow event
        val hasDeepPageShow = outReachEffectiveReach?.pageShow?.any { pageShow ->
            when {
                pageShow.pageName == pageName -> true
                pageShow.moduleName == moduleName -> true
                pageShow.popupName == popupName -> true
                else -> false
            }
        } ?: false

        // Gives true if either kind of effective rule matched.
        return hasDeepButtonClick || hasDeepPageShow
    }
}
