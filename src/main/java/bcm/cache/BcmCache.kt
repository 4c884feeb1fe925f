/*
 * Keeps two in-memory maps keyed by btm id: a size-capped, insertion-ordered map of ContentParams,
 * and a concurrent map of BcmParams. Each putContent call also writes the ContentParams to a
 * lazily built persistent store. Token callbacks fill the ContentParams map, either with a fresh
 * "ecom_entrance" entry or with a deep copy merged from the previous node. handleBtm fills the
 * BcmParams map, which append reads to add "bcm_description" to event params, and page exit or
 * destroy drops that page's BcmParams. loadFromStorage and saveToStorage move the ContentParams
 * map to and from a prefs string under key_bcm.
 */
package bcm.cache

import com.bytedance.android.bcm.impl.model.ContentParams
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.impl.BtmEventHandler
import com.bytedance.android.btm.impl.BtmPersistentStore
import com.bytedance.android.btm.impl.page.model.PageInfo
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import btm.util.Dispatcher
import handler.MainHandler
import app.btm.util.PrefsStore
import virtualnode.VirtualNodeCallback
import btm.model.BtmItem
import btm.events.BtmParamFiller
import app.log2.PageErrorReporter
import app.btm.page.PageRecorder
import android.os.SystemClock
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * BCM 参数缓存：按 btm 保存 ContentParams，并同步到持久化存储
 */
object BcmCache : BtmParamFiller.Appender, BtmEventHandler, VirtualNodeCallback {

    /**
     * The LinkedHashMap uses insertion order, so the eldest entry is the earliest inserted key;
     * putting an existing key again does not move it. Iterating this map requires synchronizing on
     * it.
     */
    private val cacheMap = Collections.synchronizedMap(object : LinkedHashMap<String, ContentParams>() {
        // 超过配置上限时淘汰最旧的条目，并只上报一次
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ContentParams>?): Boolean {
            // The limit is read on every insertion, so a changed bcmMapSize applies from the next
            // put; with a limit of 100, the 101st key evicts the first one.
            val threshold = BtmSettings.settings.optimize.bcmMapSize
            // Evicts once the size exceeds the configured maximum, so the map settles at about
            // maxSize entries; a threshold of zero or less evicts on every put.
            val shouldRemove = size > threshold
            // evictionReported is only ever set to true, so error 1034 is reported at most once
            // per process.
            if (shouldRemove && !evictionReported) {
                PageErrorReporter.report(1034, threshold.toString())
                evictionReported = true
            }
            if (shouldRemove) {
                // Drops the evicted key from the persistent store too; this may be what first
                // builds the lazy store.
                store.remove(eldest?.key)
            }
            return shouldRemove
        }
    })

    /**
     * Filled by handleBtm and read by append; entries leave only through the page callbacks, not
     * by size.
     */
    private val paramsByBtmId = ConcurrentHashMap<String, BcmParams>()

    /**
     * Null without an application, in which case prefs reads yield "" and writes are skipped.
     */
    private val storage: PrefsStore? = BtmConfigHolder.application()?.let { PrefsStore(it, "bcm_cache") }

    private val storeLazy = lazy {
        BtmPersistentStore("bcm_cache_new",
            ContentParams::toString,
            ContentParams::fromString)
    }

    private val store by storeLazy

    private var evictionReported: Boolean = false

    fun getContent(btm: String?): ContentParams? = cacheMap[btm]

    fun onPageDestroyed(pageInfo: PageInfo?) {
        if (pageInfo == null) return
        // In callbackMode 1, this cancels the delayed removal that onPageExit posted with pageId
        // as its token.
        if (BtmSettings.settings.behavior.callbackMode == 1) {
            MainHandler.handler.removeCallbacksAndMessages(pageInfo.pageId)
        }
        // Matches every btm id recorded for this pageId, whereas the delayed removal matches on
        // pageShowId.
        PageRecorder.getAllBtmIdsInPage { pageId == pageInfo.pageId }.forEach { paramsByBtmId.remove(it) }
        if (pageInfo is BcmPageInfo) pageInfo.pageParamsProvider = null
    }

    fun onPageExit(pageInfo: PageInfo?) {
        if (pageInfo == null) return
        if (BtmSettings.settings.behavior.callbackMode == 1) scheduleRemoval(pageInfo)
    }

    private fun scheduleRemoval(pageInfo: PageInfo) {
        // For example, an exit at uptime 10000 ms runs the removal at 16000 ms via Dispatcher,
        // unless onPageDestroyed cancels it first.
        MainHandler.handler.postAtTime(
            { Dispatcher.submit(Runnable { removeParamsForPage(pageInfo) }, false) },
            pageInfo.pageId,
            SystemClock.uptimeMillis() + 6000L
        )
    }

    private fun removeParamsForPage(pageInfo: PageInfo) {
        PageRecorder.getAllBtmIdsInPage { pageShowId == pageInfo.pageShowId }.forEach { paramsByBtmId.remove(it) }
    }

    @Throws(JSONException::class)
    fun loadFromStorage(): Int {
        // Mode 0 reads prefs only; all other modes pick their sources in loadByMode.
        when (BtmSettings.settings.behavior.loadMode) {
            0 -> {
                val str = storage?.getValue("key_bcm", "") ?: ""
                if (str.isNotEmpty()) {
                    // Malformed JSON throws JSONException out of loadFromStorage, before the key
                    // is cleared.
                    val jsonBack = JSONObject(str)
                    for (key in jsonBack.keys()) {
                        cacheMap[key] = ContentParams.fromString(jsonBack.optString(key))
                    }
                }
                // Clears key_bcm after reading, even when it was already empty, so the same data
                // is not loaded twice.
                storage?.putValueAsync("key_bcm", "")
            }

            else -> loadByMode()
        }
        return cacheMap.size
    }

    // 按配置的模式从 SP 或持久化存储恢复缓存，前者失败时再尝试后者（或反之）
    private fun loadByMode() {
        // Returns true only when prefs held a non-empty string.
        val loadFromStorageTask: () -> Boolean = {
            val str = storage?.getValue("key_bcm", "") ?: ""
            if (str.isNotEmpty()) {
                val jsonBack = JSONObject(str)
                for (key in jsonBack.keys()) {
                    cacheMap[key] = ContentParams.fromString(jsonBack.optString(key))
                }
            }
            storage?.putValueAsync("key_bcm", "")
            str.isNotEmpty()
        }
        val loadFromStore: () -> Boolean = { store.getAll(cacheMap) }
        // Mode 1 tries prefs, then the store; mode 2 tries the store, then prefs; mode 3 uses the
        // store only; any other mode uses prefs only.
        when (BtmSettings.settings.behavior.loadMode) {
            1 -> if (!loadFromStorageTask()) loadFromStore()
            2 -> if (!loadFromStore()) loadFromStorageTask()
            3 -> loadFromStore()
            else -> loadFromStorageTask()
        }
    }

    override fun toString(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("bcmMap", cacheMap.toString())
        } catch (ignore: Throwable) {
        }
        return jsonObject.toString()
    }

    fun saveToStorage() {
        // Any failure while building or writing the JSON is swallowed.
        runCatching {
            storage?.let { prefsStore ->
                val jsonObject = JSONObject()
                synchronized(cacheMap) {
                    for (entry in cacheMap.entries) {
                        // JSONObject writes each value as its toString, which loading parses back
                        // with ContentParams.fromString.
                        jsonObject.putOpt(entry.key, entry.value)
                    }
                }
                prefsStore.putValue("key_bcm", jsonObject.toString())
            }
        }
    }

    fun putContent(btm: String?, content: ContentParams) {
        if (btm.isNullOrEmpty()) return
        cacheMap[btm] = content
        store.put(btm, content)
    }

    override fun append(
        event: String?,
        btmId: String,
        originParam: JSONObject?,
        param: MutableMap<String, Any?>
    ) {
        // A bcm_description already present in the origin params wins over the stored one.
        if (originParam == null || !originParam.has("bcm_description")) {
            paramsByBtmId[btmId]?.let { params ->
                params.toJSONObject()?.let { jsonObject ->
                    param["bcm_description"] = jsonObject
                }
            }
        }
    }

    override fun onTokenCreated(btmId: String, bcmParams: BcmParams?) {
        bcmParams?.let { params ->
            val paramsMap = mutableMapOf("ecom_entrance" to params)
            val content = ContentParams(null, paramsMap)
            putContent(btmId, content)
        }
    }

    override fun onTokenCreatedByPreNode(fromBtmId: String?, toBtmId: String?, bcmParam: BcmParams?) {
        val fromContent = getContent(fromBtmId)
        // An unknown fromBtmId passes null content to deepCopy; a null or empty toBtmId is dropped
        // by putContent.
        val mergedContent = ContentParams.deepCopy(fromContent, bcmParam)
        putContent(toBtmId, mergedContent)
    }

    override fun handleBtm(btmId: String, btmItem: BtmItem) {
        (btmItem.extras["description"] as? BcmParams)?.let { params ->
            paramsByBtmId[btmId] = params
        }
    }
}
