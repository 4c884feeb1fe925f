/*
 * Keeps outreach params per matched schema in two layers, an in-memory map and a Keva repo. Each
 * entry is stamped with its store time and stays valid for outReachMaxTime milliseconds.
 * cacheParams writes both layers. loadCachedParams reads memory first, falls back to the repo and
 * evicts expired entries. reportArrivalExpose sends arrival_expose enriched from this cache.
 * reportArrivalAction merges pending and cached params into a page event and sends arrival_action
 * only when the config marks it as deep or effective reach.
 */
package app.outreach

import analytics.events.EventBuilder
import json.GsonProvider
import app.logging.ExceptionLogger
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig
import com.bytedance.keva.Keva
import com.google.gson.reflect.TypeToken
import com.ss.android.common.lib.AppLogNewUtils
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object OutReachTracker {
    private val repo = Keva.getRepo("outreach_keva_repo")
    /**
     * The memory layer is keyed by matched schema, and each value is the store time in ms with its
     * params.
     */
    private val cache: MutableMap<String, Pair<Long, JSONObject>> = ConcurrentHashMap()
    /*** 根据页面名匹配到外链schema，并读取参数*/
    private fun findCachedForPage(pageName: String): JSONObject? {
        val outReachKeys = SettingsManager2.getSettings(OutReachMapConfig::class.java).getOutReachMapConfig().findOutReachKeys(pageName)
        // Returns the first key in config order that has unexpired params, so list order decides
        // precedence.
        outReachKeys.forEach { it ->
            val schema = loadCachedParams(it)
            if (schema != null) {
                return schema
            }
        }
        return null
    }

    /*** 根据外链schema读取参数*/
    private fun loadCachedParams(schemaKey: String?): JSONObject? {
        val now = System.currentTimeMillis()
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java).getOutReachMapConfig()
        if (schemaKey != null) {
            // With a memory hit, the repo is never consulted. For example, an entry stored at 1000
            // and read at 5000 with a max of 3000 is 4000 old, so it is dropped from both layers.
            cache[schemaKey]?.let { pair ->
                if (now - pair.first < cfg.outReachMaxTime) {
                    return pair.second
                } else {
                    evict(schemaKey)
                    cache.remove(schemaKey)
                    return null
                }
            }
            // On a memory miss, the repo holds the JSON of a Pair, written as first (timestamp)
            // and second (params map). A hit here is not copied back into memory.
            repo.getString(schemaKey,null)?.let { raw ->
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val map: Map<String, Any>? =  GsonProvider.getDefaultGson().fromJson(raw, type)

                println("Parsed Map: $map")

                if (map != null) {
                    // The timestamp must parse as a Double, and any other shape leaves the entry
                    // ignored but not erased.
                    val ts = map["first"] as? Double
                    val obj = map["second"] as? Map<String, Any>

                    if (ts != null && obj != null) {
                        if (now - ts.toLong() < cfg.outReachMaxTime) {
                            return JSONObject(obj)
                        }
                        else {
                            evict(schemaKey)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Erases only the repo entry, so callers also remove the memory entry themselves, as
     * loadCachedParams does.
     */
    fun evict(schema: String) {
        repo.erase(schema)
    }

    /**拷贝JSONObject动作*/
    fun copyParams(container : JSONObject, arrivalJson : JSONObject) {
        // This is a shallow copy: keys already in container are overwritten, and nested objects
        // are shared rather than cloned.
        val it: Iterator<String> = arrivalJson.keys()
        while (it.hasNext()) {
            val key = it.next()
            val value: Any? = arrivalJson.get(key)
            container.put(key, value)
        }
    }

    /**高质量召回到达曝光*/
    fun reportArrivalExpose(schema : String) {
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java).getOutReachMapConfig()
        // An unmatched schema gives null, so no cached params are added and sub_biz and url are
        // put as null.
        val schemaMap = cfg.matchOutReachSchema(schema)
        val arrivalExtraParams = loadCachedParams(schemaMap)
        val exposeEvent = EventBuilder("arrival_expose")
        exposeEvent.params().put("platform", "app")
        exposeEvent.params().put("sub_biz", schemaMap)
        exposeEvent.params().put("url", schemaMap)

        // Cached params are added after the fixed fields, so a cached key such as url overrides
        // them.
        if (arrivalExtraParams != null) {
            val arrivalExtraIterator =
                arrivalExtraParams.keys()
            while (arrivalExtraIterator.hasNext()) {
                val key = arrivalExtraIterator.next()
                val value: Any? = arrivalExtraParams.get(key)
                exposeEvent.params().put(key, value)
            }
        }
        exposeEvent.send()
    }

    /**高质量&有效性事件上报*/
    fun reportArrivalAction(eventName:String, json: JSONObject?): JSONObject? {
        // A null json returns null; otherwise json is changed in place and the same object is
        // returned.
        json?.let {
            try {
                json.put("traffic_entrance_type", "app")
                val pageName = json.optString("page_name")
                val clickFor = json.optString("click_for")
                val arrivalExtraParams = findCachedForPage(pageName)
                // Pending params are copied first and outreach params after, so on a shared key
                // the outreach value wins.
                PendingParamsCache.getLatest()?.let {
                        arrival ->
                    copyParams(json, arrival)
                }
                // Without live outreach params for the page, no event is sent and json keeps only
                // the fields added above.
                arrivalExtraParams?.let {
                        arrival ->
                    copyParams(json, arrival)

                    val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java).getOutReachMapConfig()
                    var outReachSchema: String? = null
                    // Repeats the lookup of findCachedForPage to learn which key supplied the
                    // params.
                    for (i in cfg.findOutReachKeys(pageName)) {
                        if (loadCachedParams(i) != null) {
                            outReachSchema = i
                            break
                        }
                    }
                    val deepReachEvent = cfg.hasDeepReachEvent(eventName, json)
                    val effectReachEvent = cfg.hasEffectiveReachEvent(eventName, json)
                    // Events that are neither deep nor effective reach are returned unsent.
                    if (!deepReachEvent && !effectReachEvent) {
                        return json
                    }
                    // For example, page_name "home" and click_for "buy" give "home_buy", and an
                    // empty page name gives just "buy".
                    json.put("button_name", if (pageName.isNotEmpty()) pageName + "_" + clickFor else clickFor)
                    json.put("platform", "app")
                    json.put("sub_biz", outReachSchema)
                    json.put("url", outReachSchema)
                    // Deep reach wins when both checks match.
                    json.put("event", if (deepReachEvent) "deep_reach" else "effective_reach")
                    AppLogNewUtils.onEventV3("arrival_action", json)
                    return json
                }

            } catch (e: Exception) {
                // After an error, json may already be partly changed when it is returned.
                ExceptionLogger.log(e)
            }
        }
        return json
    }

    /**按匹配到的外链schema缓存参数（内存与Keva）*/
    fun cacheParams(schema: String, json : JSONObject) {
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java)
        // A schema that matches nothing stores nothing.
        val schemaMap = cfg.getOutReachMapConfig().matchOutReachSchema(schema)
        schemaMap?.let {
            val now = System.currentTimeMillis()
            val pair = Pair(now, json)
            // Round-trips the JSON through a Map so Gson writes plain key/values for the repo,
            // while memory keeps the original JSONObject.
            val params: Map<String, Any> = GsonProvider.getDefaultGson().fromJson(json.toString(), object : TypeToken<Map<String, Any>>() {}.type)
            val name = GsonProvider.getDefaultGson().toJson(Pair(now, params))
            // Both layers use the same matched key and the same timestamp.
            repo.storeString(schemaMap, name)
            cache[schemaMap] = pair
        }
    }

}
