/*
 * Keeps a bounded, in-memory map from each btm id to the id before it, and walks that map
 * backwards to build a JSON chain of btm ids, event ids and optional show ids. Writes made through
 * putBtm go either to the page map or to a separate event map. Page-map writes are also mirrored
 * into a persistent cache, so that restoreState can later rebuild the map. Depending on restore
 * strategies from BtmSettings, restoreState refills the page map and PageRecorder's btm page info
 * map from shared preferences, the persistent cache, or both. persist writes both maps back to
 * preferences.
 */
package btm.chain

import btm.model.BtmPageInfo
import app.btm.page.PageFinderHelper
import app.btm.page.PageRecorder
import app.btm.util.BtmFormatUtil
import app.btm.util.PrefsStore
import app.page.BtmConfigHolder
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmPersistentStore
import com.google.gson.Gson
import java.util.Collections
import org.json.JSONObject

class BtmChainManager {
    private var btmLimitReported = false
    private var eventLimitReported = false
    private var showIdLimitReported = false

    private val gson by lazy { Gson() }

    /**
     * Null when BtmConfigHolder has no application; every preference read and write below is then
     * skipped.
     */
    private val storage: PrefsStore? by lazy { BtmConfigHolder.application?.let { PrefsStore(it, "btm_storage") } }

    private val btmMap: LinkedHashMap<String, String> =
        object : LinkedHashMap<String, String>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                val count = size
                val shouldRemove = count >= BtmSettings.settings.chainConfig().maxBtmChainSize()
                // Code 1006 is reported only the first time the limit is hit in this instance,
                // because the flag is never reset.
                if (shouldRemove && !btmLimitReported) {
                    PageErrorReporter.report(1006, BtmSettings.settings.chainConfig().maxBtmChainSize().toString())
                    btmLimitReported = true
                }
                // Drops the evicted key from the persistent cache as well, so a later cache
                // restore cannot bring back entries the memory map has already evicted.
                if (shouldRemove) {
                    pageCache.remove(eldest?.key)
                }
                return shouldRemove
            }
        }

    private val pageCache: BtmPersistentStore<String> by lazy { BtmPersistentStore<String>("pageCache", { it }, { it }) }

    /**
     * 事件类型btm使用的btm_chain
     */
    private val eventMap: LinkedHashMap<String, String> =
        object : LinkedHashMap<String, String>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                val count = size
                val shouldRemove = count >= BtmSettings.settings.chainConfig().maxEventChainSize()
                if (shouldRemove && !eventLimitReported) {
                    PageErrorReporter.report(1033, BtmSettings.settings.chainConfig().maxEventChainSize().toString())
                    eventLimitReported = true
                }
                return shouldRemove
            }
        }

    /**
     * Capped with the same evict-oldest rule as the maps above, and reports code 1037 once.
     * Written only by putShowIdDuration.
     */
    private val showIdDurationMap: LinkedHashMap<String, Long> =
        object : LinkedHashMap<String, Long>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
                val count = size
                val shouldRemove = count >= BtmSettings.settings.chainConfig().maxShowIdDurationSize()
                if (shouldRemove && !showIdLimitReported) {
                    PageErrorReporter.report(1037, BtmSettings.settings.chainConfig().maxShowIdDurationSize().toString())
                    showIdLimitReported = true
                }
                return shouldRemove
            }
        }

    /**
     * All reads and writes go through these wrappers. Iterating a wrapper still needs an explicit
     * lock on it, which persist takes.
     */
    private val syncBtmMap = Collections.synchronizedMap(btmMap)

    private val syncEventMap = Collections.synchronizedMap(eventMap)

    private val syncShowIdDurationMap = Collections.synchronizedMap(showIdDurationMap)

    private var callbackExp: ChainRecordCallback? by LazyKt.lazyNullable { null }

    /**
     * Takes the chain ordered oldest to newest. For each btm it joins the getNonDefaultKey result
     * into "btm" and the extractEventId result into "id", both comma separated. Bit value 2 of
     * showIdMode builds show ids from PageRecorder lookups per btm. Bit value 1 builds them by
     * walking the page's linked id nodes back from the last btm.
     */
    private fun buildChainJson(btmChainList: List<String>): JSONObject {
        val result = JSONObject()
        if (btmChainList.size <= 0) {
            return result
        }
        var btmChain = ""
        var eventIdChain = ""
        var btmShowIdMap = ""
        var btmShowId = ""
        for (btm in btmChainList) {
            btmChain += BtmFormatUtil.getNonDefaultKey(btm) + ","
            eventIdChain += BtmFormatUtil.extractEventId(btm) + ","
            // showIdMode的第2位：按btm映射拼接btm_show_id
            if (BtmSettings.settings.showIdConfig().showIdMode() and 2 != 0) {
                btmShowIdMap += PageRecorder.getBtmPageId(btm) + ","
            }
        }

        // 去掉末尾的","
        val mBtmChain =
            if (btmChain.isNotEmpty()) btmChain.subSequence(0, btmChain.length - 1)
                .toString() else btmChain
        val mEventIdChain =
            if (eventIdChain.isNotEmpty()) eventIdChain.subSequence(0, eventIdChain.length - 1)
                .toString() else eventIdChain
        result.putOpt("btm", mBtmChain)

        result.putOpt("id", mEventIdChain)
        // showIdMode的第1位：按页面节点链拼接btm_show_id
        if (BtmSettings.settings.showIdConfig().showIdMode() and 1 != 0) {
            // The last element is the btm the caller asked about, so the node walk starts from it.
            val infoAnchorBtmId = btmChainList[btmChainList.size - 1]
            val infoAnchorBtmInfo = PageRecorder.getBtmPageInfo(infoAnchorBtmId)
            val infoAnchorPageInfo =
                PageRecorder.getPageInfo(PageFinderHelper.findByFinder(PageFinder.via(infoAnchorBtmInfo?.pageId)))

            if (infoAnchorPageInfo != null) {
                // 获取infoAnchorBtmId页面最新的节点
                var curBtmIdNode =
                    infoAnchorPageInfo.latestBtmIdNode?.takeIf { it.btmId() == infoAnchorBtmId }

                if (curBtmIdNode == null) {
                    curBtmIdNode =
                        infoAnchorPageInfo.latestPageBtmIdNode?.takeIf { it.btmId() == infoAnchorBtmId }
                }

                btmShowId =
                    "${if (curBtmIdNode == null) infoAnchorPageInfo.pageShowId else curBtmIdNode.showId()
                        ?: "0"}"
                var preBtmIdNode = curBtmIdNode?.preNode() ?: infoAnchorPageInfo.preBtmIdNode
                var isShowIdNodeConsistent = true
                // Walks the chain list backwards alongside the node list. For chain [x, y, z] with
                // node show ids 3, 4, 5, the result is "3,4,5". If the node before z belongs to
                // another btm, its id gets "_err", code 1026 is reported and the walk stops. A
                // missing node reports 1025 and stops.
                var i = btmChainList.size - 2
                while (i > -1) {
                    if (preBtmIdNode != null) {
                        var preIdNode = preBtmIdNode.showId() ?: "0"
                        if (!preBtmIdNode.btmId().equals(btmChainList[i])) {
                            preIdNode += "_err"
                            isShowIdNodeConsistent = false
                        }
                        btmShowId = "$preIdNode,$btmShowId"
                        preBtmIdNode = preBtmIdNode.preNode()

                        if (!isShowIdNodeConsistent) {
                            PageErrorReporter.report(1026, "btmId: $infoAnchorBtmId")
                            break
                        }
                    } else {
                        PageErrorReporter.report(1025, "btmId: $infoAnchorBtmId")
                        break
                    }

                    i--
                }
            }
        }

        if (btmShowIdMap.isNotEmpty()) btmShowIdMap =
            btmShowIdMap.subSequence(0, btmShowIdMap.length - 1).toString()
        // Mode 3 runs both methods, reports a mismatch between them, and outputs the map-based
        // string. Otherwise bit 1 takes precedence over bit 2, and with neither bit set no
        // "btm_show_id" key is written.
        if (BtmSettings.settings.showIdConfig().showIdMode() == 3) {
            if (btmShowId != btmShowIdMap) {
                PageErrorReporter.report(
                    1026,
                    "btm_show_id_node: $btmShowId\nbtm_show_id_map: $btmShowIdMap"
                )
            }
            result.putOpt("btm_show_id", btmShowIdMap)
        } else if (BtmSettings.settings.showIdConfig().showIdMode() and 1 != 0) {
            result.putOpt("btm_show_id", btmShowId)
        } else if (BtmSettings.settings.showIdConfig().showIdMode() and 2 != 0) {
            result.putOpt("btm_show_id", btmShowIdMap)
        }
        return result
    }

    /**
     * Strategy 1 tries preferences and falls back to the cache, 2 does the reverse, 3 uses only
     * the cache, and any other value uses only preferences. Returns true only when the last cache
     * restore that ran yielded no entries. A successful preference restore resets it to false.
     */
    private fun restoreBtmChain(): Boolean {
        val restoreStrategy = BtmSettings.settings.restoreConfig().btmChainRestoreStrategy()
        var mNeedCacheBtm = false
        // Copies every stored key/value pair into the page map. It always blanks the stored string
        // afterwards, so the data is read at most once until persist writes it again. Returns
        // whether anything was stored.
        val restoreFromDisk = {
            val btmChain = storage?.getValue("key_btm_chain", "")
            if (btmChain?.isNotEmpty() == true) {
                val result = JSONObject(btmChain)
                val keys = result.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    syncBtmMap[key] = result.optString(key)
                }
                mNeedCacheBtm = false
            }
            storage?.putValueAsync("key_btm_chain", "")
            (btmChain?.isNotEmpty() == true)
        }
        // Entries come back through the callback. The flag stays true only if none arrive. The
        // persistent cache is emptied afterwards either way.
        val restoreFromCache = {
            var usePcBtmFlag = true
            PageCacheHandler.restorePersistentStore<String>("restoreBtmChain") { key, value ->
                syncBtmMap[key] = value
                usePcBtmFlag = false
            }
            pageCache.clear()
            mNeedCacheBtm = usePcBtmFlag
            usePcBtmFlag
        }
        when (restoreStrategy) {
            1 -> {
                if (!restoreFromDisk.invoke()) {
                    restoreFromCache.invoke()
                }
            }

            2 -> {
                if (!restoreFromCache.invoke()) {
                    restoreFromDisk.invoke()
                }
            }

            3 -> {
                restoreFromCache.invoke()
            }

            else -> {
                restoreFromDisk.invoke()
            }
        }
        return mNeedCacheBtm
    }

    /**
     * Same fallback order as restoreBtmChain, except that only 1 to 4 do anything. The remaining
     * values restore nothing, since restoreState handles 0 itself.
     */
    private fun restoreBtmPageInfo() {
        val restoreStrategy = BtmSettings.settings.restoreConfig().btmPageInfoRestoreStrategy()
        val restoreFromDisk = {
            val chainJson = storage?.getValue("btmId_btmPageInfo_map", "")
            if (chainJson?.isNotEmpty() == true) {
                // A parse failure ends the loop silently, and entries copied before it stay in
                // PageRecorder's map.
                runCatching {
                    val result = JSONObject(chainJson)
                    val keys = result.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = result.optString(key)
                        if (value.isNotEmpty()) {
                            val btmRelatedInfo = gson.fromJson(value, BtmPageInfo::class.java)
                            PageRecorder.synBtmIdPageRelatedInfoMap[key] = btmRelatedInfo
                        }
                    }
                }
            }
            storage?.putValueAsync("btmId_btmPageInfo_map", "")
            (chainJson?.isNotEmpty() == true)
        }
        val restoreFromCache = {
            var usePcBtmPageInfoFlag = true
            PageCacheHandler.restorePersistentStore<BtmPageInfo>("restoreBtmPageInfo") { key, value ->
                PageRecorder.synBtmIdPageRelatedInfoMap[key] = value
                usePcBtmPageInfoFlag = false
            }
            usePcBtmPageInfoFlag
        }
        when (restoreStrategy) {
            1 -> {
                if (!restoreFromDisk.invoke()) {
                    restoreFromCache.invoke()
                }
            }

            2 -> {
                if (!restoreFromCache.invoke()) {
                    restoreFromDisk.invoke()
                }
            }

            3 -> {
                restoreFromCache.invoke()
            }

            4 -> {
                restoreFromDisk.invoke()
            }
        }
    }

    /**
     * Ignores the call if either id is null. An event id goes only to the event map when
     * eventChainMode is 1. Everything else goes to the page map and its persistent cache.
     */
    fun putBtm(btm: String?, preBtm: String?, isEvent: Boolean) {
        if (btm == null || preBtm == null) {
            return
        }

        if (isEvent && BtmSettings.settings.chainConfig().eventChainMode() == 1) {
            syncEventMap[btm] = preBtm
        } else {
            syncBtmMap[btm] = preBtm
            pageCache.put(btm, preBtm)
        }
    }

    /**
     * Leaves the event map and show id durations untouched.
     */
    fun clear() {
        syncBtmMap.clear()
        pageCache.clear()
    }

    /**
     * Follows getPreBtm from btmId, adding each id at the front so the list ends with btmId. With
     * c→b, b→a and a unmapped, the list is [a, b, c]. It stops after maxLength ids (10 when length
     * is not positive), at a null or empty id, or at an id containing "a0.b0.c0.d0", which is
     * itself not added.
     */
    fun getBtmChainJson(btmId: String?, length: Int): JSONObject {
        if (syncBtmMap.isEmpty() || btmId.isNullOrEmpty()) {
            return JSONObject()
        }
        val maxLength = if (length > 0) length else 10
        val btmChainList = mutableListOf<String>()
        var id: String? = btmId
        var i = 0
        while (i < maxLength && !id.isNullOrEmpty() && !id.contains("a0.b0.c0.d0")) {
            val key = id
            btmChainList.add(0, key)
            id = getPreBtm(key)
            i++
        }
        return buildChainJson(btmChainList)
    }

    fun getCallback(): ChainRecordCallback? {
        return callbackExp
    }

    /**
     * Returns -1 for a null or empty id and 0 for an id with no recorded duration, so callers can
     * tell the two apart.
     */
    fun getShowIdDuration(showId: String?): Long {
        if (showId.isNullOrEmpty()) {
            return -1
        }
        return syncShowIdDurationMap[showId] ?: 0
    }

    /**
     * The page map wins when both maps hold the same key.
     */
    fun getPreBtm(btm: String?): String? {
        if (btm == null) {
            return null
        }

        return syncBtmMap[btm] ?: syncEventMap[btm]
    }

    override fun toString(): String {
        return JSONObject().apply {
            try {
                put("btmMap", syncBtmMap.toString())
            } catch (e: Throwable) {
            }
        }.toString()
    }

    /**
     * Strategy 0 for either map means a preferences-only restore done inline, and the cache flag
     * is then false. Other strategies go through the private restore methods. Returns the page map
     * size after restoring, paired with that flag.
     */
    fun restoreState(): Pair<Int, Boolean> {
        val mNeedCacheBtm = if (BtmSettings.settings.restoreConfig().btmChainRestoreStrategy() == 0) {
            val btmChain = storage?.getValue("key_btm_chain", "")
            if (btmChain?.isNotEmpty() == true) {
                val result = JSONObject(btmChain)
                val keys = result.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    syncBtmMap[key] = result.optString(key)
                }
            }
            storage?.putValueAsync("key_btm_chain", "")
            false
        } else {
            restoreBtmChain()
        }
        if (BtmSettings.settings.restoreConfig().btmPageInfoRestoreStrategy() == 0) {
            val chainJson = storage?.getValue("btmId_btmPageInfo_map", "")
            if (chainJson?.isNullOrEmpty() == false) {
                runCatching {
                    val result = JSONObject(chainJson)
                    val keys = result.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = result.optString(key)
                        if (value.isNotEmpty()) {
                            val btmPageInfo = gson.fromJson(value, BtmPageInfo::class.java)
                            PageRecorder.synBtmIdPageRelatedInfoMap[key] = btmPageInfo
                        }
                    }
                }
            }
            storage?.putValueAsync("btmId_btmPageInfo_map", "")
        } else {
            restoreBtmPageInfo()
        }
        return Pair(syncBtmMap.size, mNeedCacheBtm)
    }

    fun putShowIdDuration(showId: String, duration: Long) {
        syncShowIdDurationMap[showId] = duration
    }

    /**
     * Writes synchronously, unlike the asynchronous blanking during restore. It overwrites both
     * stored keys with the current contents. Any exception is printed and ends the remaining
     * writes.
     */
    fun persist() {
        runCatching {
            storage?.let {
                val json = JSONObject()
                // Locking on the synchronized wrapper keeps concurrent putBtm calls from changing
                // the map while it is being iterated.
                synchronized(syncBtmMap) {
                    for ((key, value) in syncBtmMap) {
                        json.putOpt(key, value)
                    }
                }
                it.putValue(
                    "key_btm_chain",
                    json.toString()
                )
            }

            storage?.let { prefsStore ->
                val chainJson = JSONObject()
                // Page info values are stored as Gson JSON strings inside the outer object,
                // matching how the restore paths parse them back.
                synchronized(PageRecorder.synBtmIdPageRelatedInfoMap) {
                    for ((key, value) in PageRecorder.synBtmIdPageRelatedInfoMap) {
                        chainJson.putOpt(key, gson.toJson(value))
                    }
                }
                prefsStore.putValue("btmId_btmPageInfo_map", chainJson.toString())
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    fun setCallback(callback: ChainRecordCallback) {
        callbackExp = callback
    }

    companion object {
    }
}
