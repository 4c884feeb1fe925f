/*
 * Decides which configured page APIs to prefetch, queues them on an ApiPrefetcher, and serves
 * cached responses to callers that later make the same request. initialize keeps only pages that
 * are enabled, match the shop status and had a recent click on their channel. addPrefetchRequest
 * normalizes each API and records a PrefetchConfigInfo for it. onResponseReceived stores
 * successful responses and may chain related sub-API prefetches, and getPrefetchedData reads them
 * back. Requests match on a normalized path, a lower-case method and a normalized body, so every
 * entry point must normalize in the same way.
 */
package api.prefetch

import android.net.Uri
import android.text.TextUtils
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.keva.Keva
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings
import com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig
import prefetchutil.GatewayParser
import prefetchconfig.ApiPrefetchConfig
import prefetchconfig.PageConfig
import prefetchconfig.PrefetchRule
import java.util.Collections
import java.util.concurrent.TimeUnit
import orbu.state.ShopStatus
import org.json.JSONArray
import org.json.JSONObject
import prefetch.Api
import prefetch.PrefetchConfigInfo
import prefetch.PrefetchResponse
import prefetch.PrefetchSuccessEvent
import prefetch.PrefetchUpdateEvent
import prefetch.RelatePrefetchInfo
import app.push5.IPushService

object ApiPrefetchManager {
    /**
     * Every request queued by addPrefetchRequest is recorded here, and findPrefetchConfig searches
     * this list later. It is wrapped as synchronized so that single adds and clears are atomic.
     */
    private val prefetchInfos = Collections.synchronizedList(mutableListOf<PrefetchConfigInfo>())
    /**
     * Keys have the form "<containerId>_<api>". A true value means related sub-API prefetching has
     * already run for that container and API.
     */
    private val containerFlags = Collections.synchronizedMap(mutableMapOf<String, Boolean>())

    /**
     * This flag is set at the start of initialize, even when the config is disabled or the push
     * rule fails. It is cleared only by reset.
     */
    @Volatile
    private var initialized = false
    /**
     * The prefetcher is created only after the config and push checks pass. Public methods guard
     * on isInitialized, so they do nothing until it exists.
     */
    private lateinit var prefetcher: ApiPrefetcher
    /**
     * This repo holds the per-channel page-click flag and its expiry time, written by
     * recordPageClick and read by isPageClicked.
     */
    private val cacheRepo: Keva = Keva.getRepo("api_prefetch_opt")

    /**
     * The queued task and the recorded info hold the same normalized path, method and body. This
     * lets a later lookup with the same request find its PrefetchConfigInfo and cache entry.
     */
    private fun addPrefetchRequest(api: Api, pageConfig: PageConfig) {
        // An API without a path or method cannot form a request key, so it is skipped.
        if (TextUtils.isEmpty(api.path) || TextUtils.isEmpty(api.lowerCaseMethod)) {
            return
        }
        val canonicalPath = normalizeUrl(api.path)
        val canonicalMethod = api.lowerCaseMethod
        // A null body, or a body that normalizeBody cannot handle, becomes null. A null body
        // matches only other null bodies.
        val canonicalBody = api.body?.let { GatewayParser.normalizeBody(it)?.toString() }
        prefetcher.enqueue(ApiPrefetcher.PrefetchTask(canonicalPath, canonicalMethod, canonicalBody, pageConfig.priority, pageConfig))
        prefetchInfos.add(
            PrefetchConfigInfo(
                normalizeUrl(api.path),
                api.lowerCaseMethod,
                api.body?.let { GatewayParser.normalizeBody(it)?.toString() },
                pageConfig.expireTime,
                api.subApi,
                api.relatePrefetchList
            )
        )
    }

    /**
     * Returns true when no push message is pending. When a push message exists, prefetching goes
     * ahead only if a push rule matches its open URL and that rule's key is enabled. No rules, or
     * no matching rule, gives false.
     */
    private fun matchesPushRule(apiPrefetchConfig: ApiPrefetchConfig?): Boolean {
        val pushService = ServiceRegistry.first(IPushService::class.java, "com/selralin/seller/business/push/IPushService")
        val pushMsgModel = pushService.currentPushMsg() ?: return true

        val pushRules = apiPrefetchConfig?.pushRules
        if (!pushRules.isNullOrEmpty()) {
            var matchedRule: PrefetchRule? = null
            for (pushRule in pushRules) {
                // A rule matches either when its pattern text equals the open URL exactly, or when
                // the pattern used as a regex is found anywhere in the URL. The first matching
                // rule wins.
                if ((pushMsgModel.openUrl == pushRule.urlRegex && pushRule.urlRegex.isNotEmpty()) ||
                    (pushMsgModel.openUrl != null && pushRule.urlRegex.toRegex().containsMatchIn(pushMsgModel.openUrl!!))
                ) {
                    matchedRule = pushRule
                    break
                }
            }

            if (matchedRule != null) {
                return GatewayParser.isRuleEnabled(matchedRule.ruleKey)
            }
        }

        return false
    }

    /**
     * The query is reduced using the queryKeys of the page that owns this API, or an empty key
     * list when no page matches. The result is then canonicalized, so URLs that differ only in
     * ways the parser ignores produce the same key.
     */
    private fun normalizeUrl(fullApi: String): String {
        val parsed = Uri.parse(fullApi)
        val pageConfig = findPageConfig(fullApi)
        val queryKeys = pageConfig?.queryKeys ?: emptyList()
        val filtered = GatewayParser.filterQuery(parsed, queryKeys)
        val normalized = GatewayParser.canonicalize(filtered)
        return normalized.toString()
    }

    /**
     * Stamps a response as prefetched with a flag and the prefetch time, at the top level and on
     * its data. It returns null when the response cannot be marked meaningfully.
     */
    fun markPrefetchData(respData: String?, prefetchTime: Long): JSONObject? {
        if (respData == null) {
            return null
        }

        return try {
            val json = JSONObject(respData)
            json.put("is_prefetch_data", 1)
            json.put("prefetch_timestamp", prefetchTime)

            val data = json.opt("data")
            // For an array payload only the first element is stamped. An empty array, or a first
            // element that is not an object, rejects the whole response.
            if (data is JSONArray) {
                if (data.length() > 0) {
                    val first = data.get(0)
                    if (first is JSONObject) {
                        first.put("is_prefetch_data", 1)
                        first.put("prefetch_timestamp", prefetchTime)
                    } else {
                        return null
                    }
                } else {
                    return null
                }
            } else if (data is JSONObject) {
                data.put("is_prefetch_data", 1)
                data.put("prefetch_timestamp", prefetchTime)
            } else if (data == null) {
                val keys = json.keys()
                val keySet = mutableListOf<String>()
                while (keys.hasNext()) {
                    keySet.add(keys.next())
                }
                if (keySet.filter { it != "data" && it != "message" && it != "is_prefetch_data" && it != "prefetch_timestamp" }.isEmpty()) {
                    return null
                }
            }

            json
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * The page config is looked up from the config's own API, not from the API being queued. If no
     * page owns it, the request is silently dropped.
     */
    fun prefetchApi(configInfo: PrefetchConfigInfo, api: Api) {
        val pageConfig = findPageConfig(normalizeUrl(configInfo.api)) ?: return
        addPrefetchRequest(api, pageConfig)
    }

    /**
     * The method is compared exactly as given against the stored lower-case method, so callers
     * must pass it in lower case. The body is normalized the same way as in addPrefetchRequest.
     * The first recorded match wins.
     */
    fun findPrefetchConfig(fullApi: String, method: String, body: String?): PrefetchConfigInfo? {
        // The loop runs over a copy, so concurrent adds from addPrefetchRequest do not disturb it.
        val snapshot = prefetchInfos.toList()
        for (configInfo in snapshot) {
            if (configInfo.api == normalizeUrl(fullApi) && configInfo.method == method) {
                val cfgBody = configInfo.body
                val normalizedBody = body?.let { GatewayParser.normalizeBody(it)?.toString() }
                if (cfgBody == normalizedBody) {
                    return configInfo
                }
            }
        }
        return null
    }

    /**
     * Pages are matched on scheme, host and path with the query removed, so "/a?x=1" and "/a?y=2"
     * both find the page listing "/a". The first page in config order wins, and top-level APIs are
     * checked before sub APIs.
     */
    fun findPageConfig(fullApi: String): PageConfig? {
        val pageConfigs = ApiPrefetchSettingConfig.getConfig().pageConfigs
        val targetApi = Uri.parse(fullApi).buildUpon().clearQuery().build().toString()

        for (pageConfig in pageConfigs) {
            if (!pageConfig.apis.isNullOrEmpty()) {
                for (api in pageConfig.apis) {
                    val apiPath = Uri.parse(api.path).buildUpon().clearQuery().build().toString()
                    if (apiPath == targetApi) {
                        return pageConfig
                    }
                }
            }
        }

        // Fall back to matching against the sub APIs of each page
        for (pageConfig in pageConfigs) {
            val flattenedApis = mutableListOf<Api>()
            for (api in pageConfig.apis) {
                flattenedApis.addAll(api.subApi ?: emptyList())
            }
            if (flattenedApis.isNotEmpty()) {
                for (api in flattenedApis) {
                    val apiPath = Uri.parse(api.path).buildUpon().clearQuery().build().toString()
                    if (apiPath == targetApi) {
                        return pageConfig
                    }
                }
            }
        }
        return null
    }

    /**
     * The normalized path, the lower-cased method and the normalized JSON body form the cache
     * lookup. On a hit, a PrefetchSuccessEvent is posted with the caller's original, unnormalized
     * arguments.
     */
    fun getPrefetchedData(fullApi: String, method: String, body: JSONObject?, containerId: String): Any? {
        if (!::prefetcher.isInitialized) {
            return null
        }
        val normalizedPath = normalizeUrl(fullApi)
        val normalizedMethod = method.lowercase()
        val normalizedBody = body?.let { GatewayParser.normalizeJsonBody(it)?.toString() }
        val result = prefetcher.getCachedResponse(normalizedPath, normalizedMethod, normalizedBody, containerId)
        result?.let {
            val event = PrefetchSuccessEvent(fullApi, method, body, containerId)
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(PrefetchSuccessEvent::class.java.name, event, 0L)
        }
        return result
    }

    @Synchronized
    fun initialize(shopStatus: ShopStatus) {
        // Because the flag is set before the checks below, a disabled config or a failed push rule
        // is not re-checked on later calls. reset clears the flag only when a prefetcher was
        // created.
        if (initialized) {
            return
        }
        initialized = true
        val apiPrefetchConfig = ApiPrefetchSettingConfig.getConfig()
        if (!apiPrefetchConfig.isEnabled) {
            CompatHelper.logInfo("jdoe_apifetch", "apiPrefetchConfig.enableis false, disabled, return directly")
            return
        }
        if (!matchesPushRule(apiPrefetchConfig)) {
            return
        }

        prefetcher = ApiPrefetcher()
        for (pageConfig2 in apiPrefetchConfig.pageConfigs) {
            // A page is prefetched only if it is enabled, lists the current shop status, and its
            // channel was clicked within the expiry window recorded by recordPageClick.
            if (pageConfig2.isEnabled && pageConfig2.shopStatuses.contains(shopStatus.status) && isPageClicked(pageConfig2.channel)) {
                for (api in pageConfig2.apis) {
                    if (!TextUtils.isEmpty(api.path) && !TextUtils.isEmpty(api.lowerCaseMethod)) {
                        addPrefetchRequest(api, pageConfig2)
                    }
                }
            }
        }
        // Tasks are queued first and loaded together here. A failure is reported instead of
        // thrown, so startup continues.
        try {
            prefetcher.loadAllTasks()
        } catch (th: Throwable) {
            Ensure.reportThrowable(th)
        }
    }

    /**
     * Returns false for a null or empty channel, or when no click was ever stored. Otherwise the
     * result is true only while the current time is at or before the stored expiry, and the
     * default expiry of 0 counts as expired.
     */
    fun isPageClicked(channel: String?): Boolean {
        if (!channel.isNullOrEmpty()) {
            val key = "page_click_$channel"
            val expireKey = "page_click_expire_$channel"
            if (cacheRepo.contains(key)) {
                val clicked = cacheRepo.getBoolean(key, false)
                val expireTime = cacheRepo.getLong(expireKey, 0L)
                return clicked && System.currentTimeMillis() <= expireTime
            }
        }
        return false
    }

    /**
     * Called after a parent response is cached, this queues the parent's sub APIs. Sub APIs
     * without a dynamicTypeId are queued as configured. Others get request parameters filled from
     * items in the parent response, as described by the first RelatePrefetchInfo with the same
     * dynamicTypeId.
     */
    fun relatePrefetch(configInfo: PrefetchConfigInfo, cacheInfo: PrefetchResponse) {
        try {
            val subApis = configInfo.subApi
            if (subApis != null) {
                for (api in subApis) {
                    CompatHelper.logInfo("jdoe_prefetch", "subApi = $api")
                    val dynamicTypeId = api.dynamicTypeId
                    if (dynamicTypeId != null && dynamicTypeId.isNotEmpty()) {
                        var relatePrefetchInfo: RelatePrefetchInfo? = null
                        val relatePrefetchList = configInfo.relatePrefetchList
                        if (relatePrefetchList != null) {
                            val snapshot = relatePrefetchList.toList()
                            for (r3 in snapshot) {
                                if (r3.dynamicTypeId == api.dynamicTypeId) {
                                    relatePrefetchInfo = r3
                                    break
                                }
                            }
                        }
                        if (relatePrefetchInfo != null) {
                            CompatHelper.logInfo("jdoe_prefetch", "find relatePrefetchInfo = $relatePrefetchInfo")
                            val respData = cacheInfo.respData
                            if (respData != null) {
                                var jsonObject = GatewayParser.parseResponse(respData)
                                if (jsonObject != null) {
                                    var jsonArray: JSONArray? = null
                                    var index = 0
                                    // Walk the key path down to the array holding the items to prefetch
                                    while (true) {
                                        if (index >= relatePrefetchInfo.jsonArrayKey.size) {
                                            break
                                        }
                                        val key = relatePrefetchInfo.jsonArrayKey[index]
                                        if (jsonObject == null || !jsonObject.has(key)) {
                                            CompatHelper.logInfo("jdoe_prefetch", "key not exists $key")
                                            break
                                        }
                                        val obj = jsonObject.get(key)
                                        if (obj is JSONObject) {
                                            jsonObject = obj
                                        } else if (obj is JSONArray) {
                                            jsonArray = obj
                                            break
                                        } else {
                                            // A value that is neither object nor array ends the
                                            // walk. On the next pass the null object is logged as
                                            // a missing key and the loop breaks.
                                            jsonObject = null
                                        }
                                        index++
                                    }
                                    if (jsonArray != null) {
                                        // At most prefetchNum items are used. For example, with
                                        // prefetchNum 3 and a 5-item array, items 0 to 2 are used.
                                        // getJSONObject throws for a non-object item, and the
                                        // outer catch then stops all remaining sub APIs.
                                        for (i in 0 until minOf(relatePrefetchInfo.prefetchNum, jsonArray.length())) {
                                            val paramMap = HashMap<String, PrefetchKey>()
                                            val jsonArrayElement = jsonArray.getJSONObject(i)
                                            val jsonParamKeys = relatePrefetchInfo.jsonParamKey
                                            for (jsonParamKeyInfo in jsonParamKeys) {
                                                val jsonKeyElement = jsonParamKeyInfo.jsonKey
                                                // Only scalar fields can become parameters. Nested
                                                // objects or arrays under a configured key are
                                                // ignored.
                                                if (jsonArrayElement != null && jsonArrayElement.has(jsonKeyElement) &&
                                                    jsonArrayElement.get(jsonKeyElement) !is JSONObject &&
                                                    jsonArrayElement.get(jsonKeyElement) !is JSONArray
                                                ) {
                                                    val value = jsonArrayElement.get(jsonKeyElement).toString()
                                                    val keyType = jsonParamKeyInfo.paramKeyType
                                                    paramMap[jsonParamKeyInfo.paramKey] = PrefetchKey(value, keyType)
                                                }
                                            }
                                            if (paramMap.keys.size > 0) {
                                                val sb = StringBuilder(api.path)
                                                var itemBody = api.body
                                                // The separator is appended up front, and each query
                                                // parameter ends with "&", so the string always ends
                                                // in one surplus character.
                                                sb.append(if (sb.contains("?")) "&" else "?")
                                                for (key2 in paramMap.keys) {
                                                    val paramKey = paramMap[key2]
                                                    if (paramKey != null) {
                                                        // GET requests always carry parameters in the query.
                                                        // Other methods use the query only when keyType is 0
                                                        // and otherwise write the value into the JSON body
                                                        // as a string.
                                                        if (api.lowerCaseMethod == "get") {
                                                            sb.append(key2).append("=").append(paramKey.value).append("&")
                                                        } else if (paramKey.keyType == 0) {
                                                            sb.append(key2).append("=").append(paramKey.value).append("&")
                                                        } else {
                                                            val body = itemBody
                                                            val bodyJson = if (!body.isNullOrBlank()) JSONObject(body) else JSONObject()
                                                            bodyJson.put(key2, paramKey.value)
                                                            // This writes into a per-item copy, so each array
                                                            // item starts from the configured body.
                                                            itemBody = bodyJson.toString()
                                                        }
                                                    }
                                                }
                                                // Removes the surplus last character. For example,
                                                // "/a?x=1" with id=7 becomes "/a?x=1&id=7&" and then
                                                // "/a?x=1&id=7". If every parameter went to the
                                                // body, "/a" plus "?" goes back to "/a".
                                                sb.deleteCharAt(sb.toString().length - 1)
                                                prefetchApi(configInfo, Api(sb.toString(), api.method, itemBody))
                                                CompatHelper.logInfo("jdoe_prefetch", "${api.lowerCaseMethod} final request path is  $sb body = $itemBody")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        prefetchApi(configInfo, api)
                        CompatHelper.logInfo("jdoe_prefetch", "no dynamic params,final request path is ${api.path}")
                    }
                }
            }
        } catch (e: Throwable) {
            CompatHelper.logInfo("jdoe_prefetch", "relatePrefetch error:  $e")
        }
    }

    @Synchronized
    fun reset() {
        if (!::prefetcher.isInitialized) {
            return
        }
        initialized = false
        prefetchInfos.clear()
        prefetcher.clear()
    }

    fun onResponseReceived(
        configInfo: PrefetchConfigInfo,
        respData: String?,
        respHeader: LinkedHashMap<String, String>,
        statusCode: Int?,
        clientCode: Int?,
        containerId: String?
    ) {
        // Only an HTTP 200 with a body whose parsed code is 0 is cached. Any other status, a
        // missing body, unparseable JSON or a non-zero code leaves the cache as it was.
        if (!::prefetcher.isInitialized || statusCode == null || statusCode != 200 || respData == null) {
            return
        }
        val jsonObject = GatewayParser.parseResponse(respData) ?: return
        val code = GatewayParser.getCode(jsonObject)
        if (code == null || code != 0) {
            return
        }

        val cacheInfo = PrefetchResponse(respData, respHeader, statusCode, clientCode, System.currentTimeMillis())
        // The cache key is built from the already-normalized fields of configInfo, the same form
        // that getPrefetchedData builds from a caller's request.
        val requestKey = RequestKey(configInfo.api, configInfo.method, configInfo.body)
        prefetcher.putCache(requestKey, cacheInfo, configInfo.expireTime)
        val event = PrefetchUpdateEvent(configInfo.api, configInfo.method)
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(PrefetchUpdateEvent::class.java.name, event, 0L)
        CompatHelper.logInfo("jdoe_prefetch", "Update cache configInfo = $cacheInfo")

        // Related prefetching runs at most once per container and API, and only while the sub-API
        // setting is on and a container id is given. The flag is set before relatePrefetch runs.
        if (SubApiPrefetchABSettings.isEnabled() && !containerId.isNullOrEmpty()) {
            if (containerFlags.containsKey("${containerId}_${configInfo.api}") && containerFlags["${containerId}_${configInfo.api}"] == true) {
                return
            }
            containerFlags["${containerId}_${configInfo.api}"] = true
            relatePrefetch(configInfo, cacheInfo)
        }
    }

    /**
     * Marks the channel as clicked and sets its expiry to now plus the configured number of days.
     * For example, with expireDays 3 the expiry is now plus 259,200,000 ms. This is what
     * isPageClicked checks on the next initialize.
     */
    fun recordPageClick(channel: String?) {
        if (!channel.isNullOrEmpty()) {
            CompatHelper.logInfo("jdoe_prefetch", "updatePageClick $channel")
            val clickKey = "page_click_$channel"
            val expireKey = "page_click_expire_$channel"
            cacheRepo.storeBoolean(clickKey, true)
            val expireTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(ApiPrefetchSettingConfig.getConfig().expireDays.toLong())
            cacheRepo.storeLong(expireKey, expireTime)
        }
    }
}
