/*
 * Maps a page btm to its pre_btm in two size-bounded insertion-ordered maps, one for event records
 * when eventRecord is 1 and one for the rest. Lookups try the normal map first. Only the normal
 * map is cleared, saved as JSON to a prefs store and loaded back, so event entries stay in memory.
 * Each public method does nothing, or returns null or -1, unless the common switch is 1.
 */
package com.bytedance.android.btm.impl.page.unknown

import app.page.BtmConfigHolder
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import app.btm.util.PrefsStore
import java.util.Collections
import org.json.JSONObject

/**
 * Cache for unknown page btm mapping.
 * 用于记录：来自于什么界面，比如event。从数据上来看，可以简单的叫做pre_btm。
 */
object UnknownPageHandler {
    /**
     * Each map's overflow is reported once per process.
     */
    private var normalMapWarned = false
    private var eventMapWarned = false
    /**
     * If no application is set the store stays null, and saving and loading skip it.
     */
    private val cacheLazy = lazy {
        BtmConfigHolder.application?.let { PrefsStore(it, "union_chain_cache") }
    }

    private val cacheStore by cacheLazy

    // map<btm, pre_btm>
    private val normalMap = object : LinkedHashMap<String, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            // Runs after a new key is inserted, with that key counted, so with cacheSize 3 the put
            // that reaches 3 evicts the oldest entry and at most 2 remain.
            return (size >= BtmSettings.settings.unionChain.cacheSize).also {
                if (it && !normalMapWarned) {
                    PageErrorReporter.log(
                        1035,
                        BtmSettings.settings.unionChain.cacheSize.toString()
                    )
                    normalMapWarned = true
                }
            }
        }
    }

    private val eventMap = object : LinkedHashMap<String, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            return (size >= BtmSettings.settings.unionChain.eventCacheSize).also {
                if (it && !eventMapWarned) {
                    PageErrorReporter.log(
                        1036,
                        BtmSettings.settings.unionChain.eventCacheSize.toString()
                    )
                    eventMapWarned = true
                }
            }
        }
    }
    private val synchronizedMap = Collections.synchronizedMap(normalMap)

    private val synchronizedEventMap = Collections.synchronizedMap(eventMap)

    /**
     * According to the PrePage's btm, we fetch the PrePage's pre_btm.
     */
    fun getPreBtm(btm: String?): String? {
        if (BtmSettings.settings.common.switch != 1) return null
        if (btm == null) return null
        // A btm present in both maps resolves to the normal map's value.
        return synchronizedMap[btm] ?: synchronizedEventMap[btm]
    }

    fun recordPreBtm(btm: String?, preBtm: String?, isEvent: Boolean) {
        if (BtmSettings.settings.common.switch != 1) return
        if (btm == null || preBtm == null) return
        if (isEvent && BtmSettings.settings.unionChain.eventRecord == 1) {
            synchronizedEventMap[btm] = preBtm
        } else {
            synchronizedMap[btm] = preBtm
        }
    }

    /**
     * The event map is left as is.
     */
    fun clearCache() {
        if (BtmSettings.settings.common.switch != 1) return
        synchronizedMap.clear()
    }

    fun persistCache() {
        if (BtmSettings.settings.common.switch != 1) return
        cacheStore?.run {
            val result = JSONObject()
            // Iterating a synchronized map is not covered by its lock, so the loop holds the lock
            // explicitly.
            synchronized(synchronizedMap) {
                for ((key, value) in synchronizedMap) {
                    result.putOpt(key, value)
                }
            }

            putValue("key_union_chain", result.toString())
        }
    }

    fun loadFromCache(): Pair<Int, Boolean> {
        if (BtmSettings.settings.common.switch != 1) return -1 to false

        // Empty saved text skips parsing; malformed text makes JSONObject throw out of this
        // method.
        val value = cacheStore?.getValue("key_union_chain", "") ?: ""
        if (value.isNotEmpty()) {
            val json = JSONObject(value)
            for (key in json.keys()) {
                // Loaded entries use normal puts, so eviction applies and existing keys are
                // overwritten.
                synchronizedMap[key] = json.optString(key)
            }
        }
        // The stored copy is emptied so data loads once until the next persistCache; the pair
        // holds the entry count and always false.
        cacheStore?.putValueAsync("key_union_chain", "")
        return synchronizedMap.size to false
    }
}
