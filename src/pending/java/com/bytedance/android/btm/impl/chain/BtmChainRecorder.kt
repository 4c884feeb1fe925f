/*
 * Keeps an in-memory chain that links each btm id to the id recorded before it, and follows those
 * links backwards to build a JSON description of the navigation path. putRecord fills the bounded
 * chain and event maps, getRecord reads them, and getChainJson walks them through getRecord before
 * buildChainJson formats the result. saveToStorage writes the chain map and
 * PageInfoRegistry.pageInfoMap to the key-value storage as JSON strings. restoreFromStorage reads
 * them back, chooses between storage and the local store by the restore settings, and clears the
 * stored strings afterwards. All maps are synchronized wrappers around insertion-ordered
 * LinkedHashMaps that evict their eldest entry at a configured size.
 */
package com.bytedance.android.btm.impl.chain

import b2.ErrorReporter
import c3.ChainIds
import c3.KeyValueStorage
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.LocalStore
import com.google.gson.Gson
import e2.BtmPageInfo
import ew1.PairUtils
import l2.ChainRecordCallback
import n2.ReportTag
import o2.PageInfoRegistry
import o2.PageKeyResolver
import org.json.JSONException
import org.json.JSONObject
import app.settings.BtmSettings
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

class BtmChainRecorder {

    companion object {
        private const val KEY_BTM_CHAIN_MAP = "key_btm_chain"
        private const val KEY_SHOW_ID_MAP = "btmId_btmPageInfo_map"
    }

    /**
     * One-shot flags set by the map views below, so that each size limit is reported at most once
     * for the life of this recorder.
     */
    internal var btmWarned = false
    internal var pageWarned = false
    internal var durationWarned = false

    internal val gson: Gson by lazy(GsonProvider.instance)

    internal val storage: KeyValueStorage? by lazy(ChainCacheProvider.instance)

    private val btmMapView = BtmMapView()
    private val eventMapView = EventMapView()
    private val durationMapView = DurationMapView()

    /**
     * Every access must go through these synchronized wrappers rather than the views, and
     * iteration must also hold the wrapper's lock, as saveToStorage does.
     */
    internal val syncBtmMap: MutableMap<String, String> =
        Collections.synchronizedMap<String, String>(btmMapView)
    private val syncEventMap: MutableMap<String, String> =
        Collections.synchronizedMap<String, String>(eventMapView)
    private val syncShowIdDurationMap: MutableMap<String, Long> =
        Collections.synchronizedMap<String, Long>(durationMapView)

    private var callbackExp: ChainRecordCallback? by
        LazyKt.lazyNullable(ChainTrackerProvider.instance)

    internal val localStore: LocalStore<String> by lazy(ChainCacheStoreProvider.instance)

    fun setCallback(callback: ChainRecordCallback) {
        callbackExp = callback
    }

    /**
     * Returns an empty object for an empty chain. Otherwise "btm" and "id" hold the comma-joined
     * names of every id, oldest first. Which "btm_show_id" is written depends on showIdMode: 3
     * compares both sources and writes the registry list, bit 1 alone writes the node-walk list,
     * and bit 2 alone writes the registry list.
     */
    private fun buildChainJson(chain: List<String>): JSONObject {
        val chainJson = JSONObject()
        if (chain.size <= 0) {
            return chainJson
        }
        var idNodes = ""
        var pvNames = ""
        var viewShowIdMap = ""
        var viewShowIdNodes = ""
        // showIdMode bit 1: show ids from the page node chain, bit 2: show ids from the page info map
        for (btmId in chain) {
            viewShowIdMap += ChainIds.btmName(btmId) + ","
            viewShowIdNodes += ChainIds.idName(btmId) + ","
            if (BtmSettings.config.show.showIdMode and 2 != 0) {
                idNodes += PageInfoRegistry.showIdOf(btmId) + ","
            }
        }
        // The loop appends a comma after every item, so the last character is cut. For ids A and
        // B, "A,B," becomes "A,B".
        if (viewShowIdMap.length > 0) {
            viewShowIdMap = viewShowIdMap.substring(0, viewShowIdMap.length - 1)
        }
        if (viewShowIdNodes.length > 0) {
            viewShowIdNodes = viewShowIdNodes.substring(0, viewShowIdNodes.length - 1)
        }
        chainJson.putOpt("btm", viewShowIdMap)
        chainJson.putOpt("id", viewShowIdNodes)
        // The node walk starts from the newest id, the last element of the chain. It looks up that
        // id's page through PageInfoRegistry and PageKeyResolver.
        if (BtmSettings.config.show.showIdMode and 1 != 0) {
            val currentBtmId = chain[chain.size - 1]
            val currentPageShowId = PageInfoRegistry.findByBtmId(currentBtmId)?.showId
            val currentPage = PageInfoRegistry.findPageInfo(PageKeyResolver.resolve(PageFinder.via(currentPageShowId)))
            if (currentPage != null) {
                var currentNode = currentPage.latestBtmIdNode
                // A node is used only if its btmId equals the newest id exactly. The latest btm
                // node is tried first, then the latest page node. If neither matches, the page's
                // own pageShowId starts the list.
                if (currentNode?.btmId == null || currentNode.btmId != currentBtmId) {
                    currentNode = null
                }
                if (currentNode == null) {
                    currentNode = currentPage.latestPageBtmIdNode
                    if (currentNode?.btmId == null || currentNode.btmId != currentBtmId) {
                        currentNode = null
                    }
                }
                pvNames += if (currentNode == null) currentPage.pageShowId else currentNode.showId ?: "0"
                // The walk continues from the matched node's preNode. It falls back to the page's
                // preBtmIdNode when there is no matched node or its preNode is null.
                currentNode = currentNode?.preNode ?: currentPage.preBtmIdNode
                var nodePageSameWithBtmPage = true
                var i = chain.size - 2
                // Walk back through the preceding nodes, prepending their show ids
                while (-1 < i) {
                    if (currentNode == null) {
                        ErrorReporter.report(
                            ReportTag.CHAIN,
                            1025,
                            "btmId: $currentBtmId"
                        )
                        break
                    }
                    val nodeShowId = currentNode.showId ?: "0"
                    // Matching is by prefix, so a node id that starts with chain[i] counts as the
                    // same page. A mismatch is still prepended, marked "_err", and then the walk
                    // stops after reporting. For chain [A,B,C] with node show ids 1, 2 and 3, a
                    // clean walk gives "1,2,3".
                    if (!currentNode.btmId!!.startsWith(chain[i])) {
                        nodePageSameWithBtmPage = false
                        pvNames = "${nodeShowId}_err,$pvNames"
                    } else {
                        pvNames = "$nodeShowId,$pvNames"
                    }
                    currentNode = currentNode.preNode
                    if (!nodePageSameWithBtmPage) {
                        ErrorReporter.report(
                            ReportTag.CHAIN, 1026,
                            "btmId: $currentBtmId"
                        )
                        break
                    }
                    i--
                }
            }
        }
        if (idNodes.length > 0) {
            idNodes = idNodes.substring(0, idNodes.length - 1)
        }
        // Mode 3 sets both bits, so both lists are built. Any difference is reported, but the
        // registry list is the one written.
        if (BtmSettings.config.show.showIdMode == 3) {
            if (pvNames != idNodes) {
                ErrorReporter.report(
                    ReportTag.CHAIN,
                    1026,
                    "btm_show_id_node: $pvNames\nbtm_show_id_map: $idNodes"
                )
            }
            chainJson.putOpt("btm_show_id", idNodes)
        } else if (BtmSettings.config.show.showIdMode and 1 != 0) {
            chainJson.putOpt("btm_show_id", pvNames)
        } else if (BtmSettings.config.show.showIdMode and 2 != 0) {
            chainJson.putOpt("btm_show_id", idNodes)
        }
        return chainJson
    }

    /**
     * The result can only be true if LoadCacheTask sets the shared reference. The reference starts
     * false, and the storage lambda only ever sets it to false.
     */
    private fun restoreBtmChain(): Boolean {
        val retry = AtomicReference<Boolean?>(false)
        // Copies every key of the stored JSON object into the chain map and then resets the stored
        // string. It returns true only if storage held content, which is what lets modes 1 and 2
        // fall back to the other source. A malformed string throws JSONException out of this
        // lambda.
        val getAndRemoveFromModel = fun(): Boolean {
            var content = storage?.getString(KEY_BTM_CHAIN_MAP, "") ?: ""
            if (content.isNotEmpty()) {
                val chainJson = JSONObject(content)
                val iterator = chainJson.keys()
                while (iterator.hasNext()) {
                    val btmId = iterator.next()
                    syncBtmMap[btmId] = chainJson.optString(btmId)
                }
                retry.set(false)
            }
            storage?.resetString(KEY_BTM_CHAIN_MAP, "")
            return content.isNotEmpty()
        }
        val getAndRemoveFromLocalModel = LoadCacheTask(retry, this)
        // 1: storage first, 2: local model first, 3: local model only, otherwise storage only
        when (BtmSettings.config.restore.chainMode) {
            1 -> if (!getAndRemoveFromModel()) {
                getAndRemoveFromLocalModel()
            }
            2 -> if (!getAndRemoveFromLocalModel()) {
                getAndRemoveFromModel()
            }
            3 -> getAndRemoveFromLocalModel()
            else -> getAndRemoveFromModel()
        }
        return retry.get() == true
    }

    /**
     * Page infos are stored as one JSON object whose values are Gson strings, the shape
     * saveToStorage writes. Parse errors are swallowed by runCatching, so a bad entry drops the
     * entries after it without failing the restore. The stored string is reset either way.
     */
    private fun restorePageInfos() {
        fun getAndRemoveFromModel(): Boolean {
            val content = storage?.getString(KEY_SHOW_ID_MAP, "") ?: ""
            if (content.isNotEmpty()) {
                runCatching {
                    val showDataMap = JSONObject(content)
                    val iterator = showDataMap.keys()
                    while (iterator.hasNext()) {
                        val showId = iterator.next()
                        val pageInfoJson = showDataMap.optString(showId)
                        if (pageInfoJson.isNotEmpty()) {
                            val btmPageInfo: BtmPageInfo = gson.fromJson<BtmPageInfo>(
                                pageInfoJson, BtmPageInfo::class.java
                            )
                            PageInfoRegistry.pageInfoMap[showId] = btmPageInfo
                        }
                    }
                }
            }
            storage?.resetString(KEY_SHOW_ID_MAP, "")
            return content.isNotEmpty()
        }
        val getAndRemoveFromLocalModel = FeatureFlagProvider.instance
        // 1: storage first, 2: local model first, 3: local model only, 4: storage only
        when (BtmSettings.config.restore.pageMode) {
            // Mode 0 and unknown values restore nothing here. restoreFromStorage handles mode 0
            // itself before calling this.
            0 -> {}
            1 -> if (!getAndRemoveFromModel()) {
                getAndRemoveFromLocalModel()
            }
            2 -> if (!getAndRemoveFromLocalModel()) {
                getAndRemoveFromModel()
            }
            3 -> getAndRemoveFromLocalModel()
            4 -> getAndRemoveFromModel()
            else -> {}
        }
    }

    /**
     * Calls where either id is null are ignored. Events go to the separate event map only when
     * eventMode is 1. All other records go to the chain map and are mirrored into localStore.
     */
    fun putRecord(btmId: String?, showId: String?, isEvent: Boolean) {
        if (btmId != null && showId != null) {
            if (isEvent && BtmSettings.config.limits.eventMode == 1) {
                syncEventMap[btmId] = showId
            } else {
                syncBtmMap[btmId] = showId
                localStore.put2(btmId, showId)
            }
        }
    }

    /**
     * Only the chain map and its local mirror are emptied. The event map and the duration map keep
     * their entries.
     */
    fun clearChain() {
        syncBtmMap.clear()
        localStore.clear()
    }

    /**
     * Each stored value is used as the next key, so the walk moves backwards. It stops after depth
     * steps (10 when limitDepth is 0 or less), at an empty or missing record, or at an id
     * containing the marker. Inserting at index 0 keeps the oldest id first. With C to B and B to
     * A recorded, starting at C gives [A,B,C]. The depth bound also ends the walk if the records
     * form a cycle.
     */
    fun getChainJson(startBtmId: String?, limitDepth: Int): JSONObject {
        if (syncBtmMap.isEmpty() || startBtmId.isNullOrEmpty()) {
            return JSONObject()
        }
        val depth = if (limitDepth > 0) limitDepth else 10
        val pathSet: MutableList<String> = ArrayList<String>()
        var currentBtmId: String? = startBtmId
        var i = 0
        while (i < depth) {
            if (currentBtmId.isNullOrEmpty()) {
                break
            }
            if (currentBtmId.contains("a0.b0.c0.d0")) {
                break
            }
            pathSet.add(0, currentBtmId)
            currentBtmId = getRecord(currentBtmId)
            i++
        }
        return buildChainJson(pathSet)
    }

    val callbackRecord: ChainRecordCallback?
        get() {
            return callbackExp
        }

    /**
     * Returns -1 for a null or empty id and 0 for an id with no recorded duration, so callers can
     * tell these two cases apart.
     */
    fun getShowIdDuration(showId: String?): Long {
        if (showId.isNullOrEmpty()) {
            return -1L
        }
        return syncShowIdDurationMap[showId] ?: 0L
    }

    /**
     * The chain map takes priority, and the event map is consulted only when the chain map has no
     * entry for the id.
     */
    fun getRecord(btmId: String?): String? {
        if (btmId == null) {
            return null
        }
        return syncBtmMap[btmId] ?: syncEventMap[btmId]
    }

    /**
     * Only the chain map is included. A failing put leaves the object empty rather than throwing.
     */
    override fun toString(): String {
        val chainJson = JSONObject()
        runCatching {
            chainJson.put("btmMap", syncBtmMap.toString())
        }
        return chainJson.toString()
    }

    @Throws(JSONException::class)
    fun restoreFromStorage(): Pair<Int, Boolean> {
        var retry = false
        if (BtmSettings.config.restore.chainMode == 0) {
            val content = storage?.getString(KEY_BTM_CHAIN_MAP, "") ?: ""
            if (content.isNotEmpty()) {
                val chainJson = JSONObject(content)
                val iterator = chainJson.keys()
                while (iterator.hasNext()) {
                    val btmId = iterator.next()
                    syncBtmMap[btmId] = chainJson.optString(btmId)
                }
            }
            storage?.resetString(KEY_BTM_CHAIN_MAP, "")
        } else {
            retry = restoreBtmChain()
        }
        if (BtmSettings.config.restore.pageMode == 0) {
            val content = storage?.getString(KEY_SHOW_ID_MAP, "") ?: ""
            if (content.isNotEmpty()) {
                runCatching<Unit> {
                    val showDataMap = JSONObject(content)
                    val iterator = showDataMap.keys()
                    while (iterator.hasNext()) {
                        val showId = iterator.next()
                        val pageInfoJson = showDataMap.optString(showId)
                        if (pageInfoJson.isNotEmpty()) {
                            val btmPageInfo = gson.fromJson<BtmPageInfo>(
                                pageInfoJson, BtmPageInfo::class.java
                            )
                            PageInfoRegistry.pageInfoMap[showId] = btmPageInfo
                        }
                    }
                }
            }
            storage?.resetString(KEY_SHOW_ID_MAP, "")
        } else {
            restorePageInfos()
        }
        return PairUtils.of(syncBtmMap.size, retry)
    }

    fun setShowIdDuration(showId: String, duration: Long) {
        syncShowIdDurationMap[showId] = duration
    }

    /**
     * Nothing is written when storage is null. Each map is copied under its own lock, so
     * concurrent writers cannot change it during iteration. Page infos are serialized one by one
     * with Gson, matching the parse in the restore paths. Any failure is only printed.
     */
    fun saveToStorage() {
        runCatching {
            storage?.let { kv ->
                val chainJson = JSONObject()
                synchronized(syncBtmMap) {
                    for ((key, value) in syncBtmMap.entries) {
                        chainJson.putOpt(key, value)
                    }
                }
                kv.putString(KEY_BTM_CHAIN_MAP, chainJson.toString())
            }
            storage?.let { kv ->
                val chainJson = JSONObject()
                synchronized(PageInfoRegistry.pageInfoMap) {
                    for ((key, value) in PageInfoRegistry.pageInfoMap.entries) {
                        chainJson.putOpt(key, gson.toJson(value))
                    }
                }
                kv.putString(KEY_SHOW_ID_MAP, chainJson.toString())
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * These views use insertion order, and LinkedHashMap consults removeEldestEntry only after a
     * new key is added. Replacing a value for an existing key therefore neither reorders nor
     * evicts. Because the test is size >= limit, a limit of 3 drops the eldest when the third key
     * arrives, leaving 2 entries.
     */
    private inner class DurationMapView : LinkedHashMap<String, Long>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
            val result = size >= BtmSettings.config.limits.durationLimit
            if (result && !durationWarned) {
                ErrorReporter.report(
                    ReportTag.CHAIN, 1037,
                    BtmSettings.config.limits.durationLimit.toString()
                )
                durationWarned = true
            }
            return result
        }
    }

    private inner class EventMapView : LinkedHashMap<String, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            val result = size >= BtmSettings.config.limits.pageLimit
            if (result && !pageWarned) {
                ErrorReporter.report(
                    ReportTag.CHAIN,
                    1033,
                    BtmSettings.config.limits.pageLimit.toString()
                )
                pageWarned = true
            }
            return result
        }
    }

    /**
     * Besides evicting, this removes the evicted key from localStore too, so the local mirror
     * drops the same entries as the chain map.
     */
    private inner class BtmMapView : LinkedHashMap<String, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            val result = size >= BtmSettings.config.limits.btmLimit
            if (result && !btmWarned) {
                ErrorReporter.report(
                    ReportTag.CHAIN,
                    1006,
                    BtmSettings.config.limits.btmLimit.toString()
                )
                btmWarned = true
            }
            if (result) {
                localStore.remove(eldest?.key)
            }
            return result
        }
    }

}
