/*
 * Adds fallback btm parameters to an event's JSON when backup settings are enabled and the event
 * is configured for it. addBackupParams first checks the enabled flag. It then loads a cached map
 * from event name to parameter rules, matches the event's parameters against those rules, and
 * merges parameters built from the event's "btm" value, plus debug markers, into the same
 * JSONObject. The map is built under a lock and kept once it is non-empty.
 */
package btm.events

import logger.BtmLogger
import app.settings.BtmSettings
import app.settings.EventLogConfig
import app.settings.ParamEntry
import com.bytedance.android.btm.impl.BtmIdCreator
import com.bytedance.android.btm.impl.BtmServiceImpl
import org.json.JSONObject

internal object BackupBtmHelper {
    private const val LOG_TAG = "BackupAddBtmHelper"

    /**
     * Mutates originParams in place. Mode 1 overwrites keys the event already has, while mode 0 or
     * any other value keeps them. Example: the event has k=3 and the built map has k=5; mode 0
     * leaves 3, mode 1 writes 5.
     */
    private fun addBtmParams(originParams: JSONObject, fromBtmIdNull: Boolean) {
        val btmId = originParams.optString("btm")
        val btmParams = BtmIdCreator.buildParamsForBtm(btmId)
        // org.json's optJSONObject returns the stored object, so an existing btm_debug_params is
        // edited in place and gets the markers even when mode 0 skips re-putting it.
        fillDebugParams(btmParams, originParams.optJSONObject("btm_debug_params"))

        val isOverride = when (getBackupConfig().mode) {
            0 -> false
            1 -> true
            else -> false
        }

        btmParams.forEach {
            if (isOverride) {
                originParams.put(it.key, it.value)
            } else {
                originParams.putIfMissing(it.key, it.value)
            }
        }
    }

    /**
     * Writes backup_btm "2" plus the top activity's simple name (or "unknown") when nothing could
     * be built from the btm value, and "1" otherwise. If that throws, btm_debug_params is still
     * set afterwards.
     */
    private fun fillDebugParams(params: MutableMap<String, Any?>, originDebugParams: JSONObject?) {
        val debugParams = originDebugParams ?: JSONObject()
        try {
            if (params.isEmpty()) {
                debugParams.put("backup_btm", "2")
                val activity =
                    BtmServiceImpl.appStatusObserver.getTopActivity()
                val activityName = activity?.javaClass?.simpleName ?: "unknown"
                debugParams.put("top_page", activityName)
            } else {
                debugParams.put("backup_btm", "1")
            }
        } catch (e: Throwable) {
        }
        params["btm_debug_params"] = debugParams
    }

    /**
     * Read from settings on every call rather than held, so each check sees the current settings
     * object.
     */
    private fun getBackupConfig(): EventLogConfig {
        return BtmSettings.settings.bcmConfig().loggerBackupAddBtm
    }

    /**
     * 带有btm_show_id的事件不应认为是一个backup对象
     */
    private fun hasBtmShowId(params: JSONObject): Boolean {
        // optString yields an empty string for a missing key, so absent and empty show ids both
        // count as none.
        val btmShowId = params.optString("btm_show_id")
        return btmShowId.isNotEmpty()
    }

    /**
     * An empty rule list matches any event without btm_show_id. Otherwise every entry must pass
     * matchesExcept, so one failing key rejects the event.
     */
    private fun matchesConfig(paramConfig: List<ParamEntry>, params: JSONObject): Boolean {
        if (hasBtmShowId(params)) {
            return false
        }
        if (paramConfig.isEmpty()) {
            return true
        }
        paramConfig.forEach {
            val value = params.opt(it.key)
            if (!matchesExcept(value, it.values)) {
                return false
            }
        }
        return true
    }

    /**
     * With no listed values the key only has to be present, since opt returns null when it is
     * missing. Otherwise the value must equal a listed one. Example: values ["a","b"] with key="a"
     * gives true, and "c" gives false.
     */
    private fun matchesExcept(real: Any?, except: List<Any?>): Boolean {
        return if (except.isEmpty()) {
            real != null
        } else {
            real in except
        }
    }

    /**
     * Volatile so the unlocked null check in loadEventConfig sees a map published by another
     * thread.
     */
    @Volatile
    private var eventConfigCache: Map<String, List<ParamEntry>>? = null

    /**
     * Returns null, and retries under the lock on the next call, while backup is disabled or
     * nothing is configured. Once a non-empty map is stored, later setting changes are not
     * reloaded.
     */
    private fun loadEventConfig(): Map<String, List<ParamEntry>>? {
        if (eventConfigCache == null) {
            synchronized(this) {
                BtmLogger.d(LOG_TAG) { "tryLoadEventConfig" }
                if (eventConfigCache == null) {
                    if (getBackupConfig().enabled == 1) {
                        val map = mutableMapOf<String, List<ParamEntry>>()
                        if (getBackupConfig().eventList.length > 0) {
                            // Plain comma split with no trimming. Example: "click,show" gives two
                            // events, each with an empty rule list that matches on event name
                            // alone.
                            val list = getBackupConfig().eventList.split(",")
                            list.forEach { event ->
                                map[event] = emptyList()
                            }
                        }
                        if (getBackupConfig().eventConfig.isNotEmpty()) {
                            // Applied after eventList, so an event named in both gets these rules
                            // instead of the empty list.
                            getBackupConfig().eventConfig.forEach {
                                map[it.event] = it.params
                            }
                        }
                        if (map.isNotEmpty()) {
                            BtmLogger.d(LOG_TAG) {
                                "load event config success, size = ${map.size}"
                            }
                            eventConfigCache = map
                        }
                    }
                }
            }
        }
        return eventConfigCache
    }

    @JvmStatic
    fun addBackupParams(event: String?, params: JSONObject, fromBtmIdNull: Boolean) {
        // Checked on every call because a stored cache stays even after the flag is turned off.
        if (getBackupConfig().enabled != 1) {
            return
        }

        val eventConfig = loadEventConfig() ?: return
        // A null or unconfigured event name finds no rules and leaves params untouched.
        val paramConfig = eventConfig[event] ?: return
        if (matchesConfig(paramConfig, params)) {
            BtmLogger.d(LOG_TAG) { "Add backup btm params to event($event)" }
            addBtmParams(params, fromBtmIdNull)
        }
    }
}
