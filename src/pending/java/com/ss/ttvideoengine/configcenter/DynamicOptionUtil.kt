/*
 * Pushes option lists into two sinks, the config center chain and TTVideoEngine's global values,
 * routing each option by its numeric id and converting its value by its type code.
 * setStaticOptions and setDynamicOptionToGlobalConfigCenter both end in onGlobalConfigFinish,
 * which decides when the chain is applied. In two-stage mode that takes two finished calls, in any
 * mix of the two.
 */
package com.ss.ttvideoengine.configcenter

import com.ss.ttvideoengine.TTVideoEngine
import com.tiktok.calvimex.configcenter.ConfigCenter
import app.prefs.AbTestConfig
import logging.EngineLogger
import option.AuthHttpClient
import org.json.JSONArray
import org.json.JSONObject

object DynamicOptionUtil {
    private const val TAG = "DynamicOptionUtil"

    private const val GLOBAL_CONFIG_UPDATE_COUNT_WHEN_FINISH = 2
    /**
     * Counts finished list pushes in two-stage mode. It only grows, so once it passes two, this
     * path never applies the chain again.
     */
    @Volatile private var globalConfigSetCount = 0

    /**
     * Accepts an option only when all of these hold: id in 40000..49999 and inside the
     * AbTestConfig min/max bounds, type 1, source 2 or 3, and id not blocklisted. For example, id
     * 45000, type 1, source 2 with bounds 41000..46000 passes, while the same id with type 2 or
     * source 1 fails.
     */
    @JvmStatic
    fun isPlayerPassThroughExpKey(dynamicOption: AuthHttpClient?): Boolean {
        if (dynamicOption == null) return false
        return dynamicOption.id in 40000..49999 && dynamicOption.id >= AbTestConfig.getPassThroughKeyMin()
                && dynamicOption.id <= AbTestConfig.getPassThroughKeyMax() && dynamicOption.type == 1 &&
                (dynamicOption.source == 3 || dynamicOption.source == 2) &&
                !AbTestConfig.getKeyBlocklist().isBlocked(dynamicOption.id)
    }

    /**
     * Without two-stage mode, every call applies the chain. With it, the first call only counts,
     * the second applies, and later calls do nothing here.
     */
    private fun onGlobalConfigFinish() {
        if (!AbTestConfig.isTwoStageGlobalConfig()) {
            ConfigCenter.getInstance().applyChain(ConfigCenter.getInstance().getChain())
            return
        }
        globalConfigSetCount++
        if (globalConfigSetCount == GLOBAL_CONFIG_UPDATE_COUNT_WHEN_FINISH) {
            ConfigCenter.getInstance().applyChain(ConfigCenter.getInstance().getChain())
        }
    }

    /**
     * Casts the value to the type its type code names. A mismatch throws ClassCastException before
     * the log line, and the caller skips that option. Type 5 is kept as a JSONObject, while type 6
     * is stored in string form; other codes set nothing but are still logged.
     */
    private fun setConfigCenterStaticOption(dynamicOption: AuthHttpClient) {
        val chain = ConfigCenter.getInstance().getChain()
        when (dynamicOption.type) {
            1 -> chain.setIntOption(dynamicOption.id, dynamicOption.value() as Int)
            2 -> chain.setLongOption(dynamicOption.id, dynamicOption.value() as Long)
            4 -> chain.setStringOption(dynamicOption.id, dynamicOption.value() as String)
            5 -> chain.setJsonOption(dynamicOption.id, dynamicOption.value() as JSONObject)
            6 -> chain.setStringOption(dynamicOption.id, (dynamicOption.value() as JSONArray).toString())
        }
        EngineLogger.logPlain(TAG, "setConfigCenterStaticOption key ${dynamicOption.id} type ${dynamicOption.type} value ${dynamicOption.value()}")
    }

    @JvmStatic
    fun setDynamicOptionToGlobalConfigCenter(list: List<AuthHttpClient>?) {
        if (list.isNullOrEmpty()) return
        // An empty list or a missing chain returns before onGlobalConfigFinish, so such a call
        // does not count toward the two-stage apply.
        val chain = ConfigCenter.getInstance().getChain() ?: return
        for (dynamicOption in list) {
            if (!isPlayerPassThroughExpKey(dynamicOption)) continue
            try {
                // Only type 1 can reach here, since isPlayerPassThroughExpKey rejects every other
                // type.
                when (dynamicOption.type) {
                    1 -> if (dynamicOption.value() != null) {
                        // Non-integer values fall back to 0
                        chain.setIntOption(dynamicOption.id, (dynamicOption.value() as? Int) ?: 0)
                    }
                }
                EngineLogger.logPlain(TAG, "EngineDynamicOptionHelper: setDynamicOptionToGlobalConfigCenter key ${dynamicOption.id} type ${dynamicOption.type} value ${dynamicOption.value()}")
            } catch (t: Exception) {
                EngineLogger.logDebug(TAG, "EngineDynamicOptionHelper: setDynamicOptionToGlobalConfigCenter $t")
            }
        }
        onGlobalConfigFinish()
    }

    private fun setStaticOption(dynamicOption: AuthHttpClient) {
        when (dynamicOption.type) {
            1 -> TTVideoEngine.setIntValue(dynamicOption.id, dynamicOption.value() as Int)
            2 -> TTVideoEngine.setLongValue(dynamicOption.id, dynamicOption.value() as Long)
            4 -> TTVideoEngine.setStringValue(dynamicOption.id, dynamicOption.value() as String)
            // Unlike the config center path, JSON objects reach the engine as strings.
            5 -> TTVideoEngine.setStringValue(dynamicOption.id, (dynamicOption.value() as JSONObject).toString())
            6 -> TTVideoEngine.setStringValue(dynamicOption.id, (dynamicOption.value() as JSONArray).toString())
        }
        EngineLogger.logPlain(TAG, "setStaticOptions key ${dynamicOption.id} type ${dynamicOption.type} value ${dynamicOption.value()}")
    }

    @JvmStatic
    fun setStaticOptions(list: List<AuthHttpClient>?) {
        if (list.isNullOrEmpty()) return
        for (dynamicOption in list) {
            if (dynamicOption.value() == null) continue
            try {
                // Routing by id: below 40000 goes only to TTVideoEngine, and 40000 and up goes to
                // the config center, with 50000..60000 inclusive also going to TTVideoEngine. So
                // id 55000 is written to both, while 45000 and 70000 go only to the chain.
                if (dynamicOption.id >= 40000) {
                    setConfigCenterStaticOption(dynamicOption)
                    if (dynamicOption.id in 50000..60000) {
                        setStaticOption(dynamicOption)
                    }
                } else {
                    setStaticOption(dynamicOption)
                }
            } catch (ex: Exception) {
                EngineLogger.logDebug(TAG, "setStaticOptions $ex")
            }
        }
        onGlobalConfigFinish()
    }
}
