/*
 * Holds one page's sampling identity plus a per-session value cache, and builds that session from
 * an opening schema. createSession first normalizes the schema through RomaSessionInfo, then
 * either takes the page name straight from the parsed schema or asks SampleRateProvider to match
 * the URL, host, path and merged parameters. Every path through createSession that returns a
 * session sends one normalized-URL monitor event whose fields record the outcome, and only the
 * unmatched path schedules an offline block check. A built session answers getWithDefault lookups
 * per key, storing the first value found so later calls reuse it.
 */
package com.bytedance.hybrid.spark.roma

import android.os.Build
import android.os.Bundle
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.hybrid.spark.SparkContext
import monitorevent.MonitorEvent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import app.hybrid.kit.KitType
import app.concurrent.EventReporter
import logging.Logger2
import org.json.JSONObject
import schemaparser.SchemaParser
import app.remoteconfig.ConfigStore
import app.remoteconfig.MatchRequest
import app.remoteconfig.MatchStatus
import app.remoteconfig.SampleRateProvider
import monitormodel.Event
import app.hybrid.kit.KitView
import app.hybrid.runtime.ContainerManager
import urihelper.UriHelper

/**
 * Spark 页面级采样信息.
 *
 * @param pageName 规范化的名字
 * @param pagePattern 页面匹配模式
 * @param normalizedUrl 规范化结果, 取自 [RomaSessionInfo.url]
 */
internal class RomaSession(
    val pageName: String? = null,
    val pagePattern: String? = null,
    val normalizedUrl: String = ""
) {
    /**
     * 页面名字: [pageName] 优先级高于 [pagePattern], 都为空时使用 [normalizedUrl]
     */
    val effectiveName: String
        get() = pageName?.takeIf { it.isNotBlank() } ?: (pagePattern?.takeIf { it.isNotBlank() }
            ?: normalizedUrl)

    /**
     * Returns the receiver typed as T only when it is non-null and its runtime class is assignable
     * to clazz, otherwise null, so a cached value of another type reads as absent instead of
     * throwing.
     */
    private fun <T> Any?.castOrNull(clazz: Class<T>): T? =
        if (this != null && clazz.isAssignableFrom(this.javaClass)) {
            @Suppress("UNCHECKED_CAST")
            this as T
        } else {
            null
        }

    /**
     * A cached value wins; otherwise the remote sample-rate value for effectiveName and key is
     * used, then defaultVal, and a non-null result is stored under key. For example, a first call
     * for key "rate" with no remote value stores defaultVal, and later calls return that stored
     * value even once a remote value exists.
     */
    fun <T> getWithDefault(key: String, clazz: Class<T>, defaultVal: T): T? {
        return compute(key, clazz) { _, existedValue ->
            existedValue ?: (SampleRateProvider.getValue(effectiveName, key, clazz) ?: defaultVal)
        }
    }

    /**
     * Replaces the entry for key with mapping(key, current value cast to clazz) and returns the
     * mapped result; a null result leaves no entry for key.
     */
    fun <T> compute(
        key: String,
        clazz: Class<T>,
        mapping: (String, T?) -> T?
    ): T? {
        // ConcurrentMap.compute is only available from API 24 (N); older devices take the
        // synchronized branch instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var value: T? = null
            // The lambda also copies the mapped result into value, so the method can still return
            // it when the stored object fails castOrNull.
            cache.compute(key) { k, existedValue ->
                value = mapping(k, existedValue.castOrNull(clazz))
                value
            }.castOrNull(clazz) ?: value
        } else {
            // Locking cache serialises compute calls on older devices; a mapped value that fails
            // the cast is treated like null and removes the entry.
            synchronized(cache) {
                mapping(key, cache[key].castOrNull(clazz)).castOrNull(clazz)?.also {
                    cache[key] = it
                } ?: run {
                    cache.remove(key)
                    null
                }
            }
        }
    }

    /**
     * ConcurrentHashMap rejects null values, which is why a null mapping result removes the key
     * rather than storing it.
     */
    private val cache: ConcurrentMap<String, Any> = ConcurrentHashMap()

    /**
     * Equality and hashCode use only the three constructor values, so two sessions for the same
     * page compare equal even when their caches hold different values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RomaSession) return false

        if (pageName != other.pageName) return false
        if (pagePattern != other.pagePattern) return false
        if (normalizedUrl != other.normalizedUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageName?.hashCode() ?: 0
        result = 31 * result + (pagePattern?.hashCode() ?: 0)
        result = 31 * result + normalizedUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageSession(pageName=$pageName, pagePattern=$pagePattern, normalizedUrl=$normalizedUrl)"
    }

    internal companion object SessionFactory {

        /**
         * Sends params as the category of a bd_hybrid_monitor_pv_normalized_url event after
         * logging them.
         */
        private fun reportNormalizedUrl(params: JSONObject) {
            Logger2.i("RomaSDK", "report normalized url:$params")
            EventReporter.report(
                null,
                MonitorEvent.MonitorEventBuilder("bd_hybrid_monitor_pv_normalized_url").apply {
                    setCategory(params)
                    setTarget(Event.TransferTarget.Tea)
                }.build()
            )
        }

        /**
         * Does nothing unless block checking is enabled in ConfigStore and an IRomaOfflineService
         * is registered.
         */
        private fun scheduleBlockCheck(
            context: SparkContext,
            normalizedUrl: String
        ) {
            if (!ConfigStore.isBlockCheckEnabled()) {
                return
            }
            val service = IRomaOfflineService.service ?: return
            val weakContext = WeakReference(context)

            // After 300 ms on the main thread the container's KitView is looked up, and the check
            // is dropped if there is none. The service's callback closes the container through the
            // weak reference, so a context already collected is skipped.
            BPEATransmitHandler(Looper.getMainLooper()).postDelayed({
                val containerView =
                    ContainerManager.instance.getService(context.containerId, KitView::class.java)?.getView() ?: return@postDelayed
                service.openOfflinePage(
                    containerView.context,
                    context.getFullUrl(),
                    normalizedUrl
                ) {
                    Logger2.i("RomaSDK", "The page is blocked by roma!")
                    weakContext.get()?.getContainer()?.close()
                }
            }, 300)
        }

        /**
         * Returns null only when no RomaSessionInfo is available, neither passed in as normalized
         * nor produced by normalize.
         */
        fun createSession(
            schemaString: String,
            context: SparkContext? = null,
            normalized: RomaSessionInfo? = null,
            defaultParams: Map<String, String> = mapOf(),
            bundle: Bundle? = null,
            matchBuild: Boolean = false,
        ): RomaSession? {
            val normalizedSchema =
                normalized ?: RomaSessionInfo.normalize(schemaString, context) ?: return null

            val schemaParam = SchemaParser.parseSchemaDefault(schemaString, emptyMap(), null, "")
            val engineTypeName = when (schemaParam.engineType) {
                KitType.UNKNOWN -> "unknown"
                KitType.WEB -> "web"
                KitType.LYNX -> "lynx"
                KitType.SDUI -> "sdui"
                KitType.LYNX_JS_RUNTIME -> "lynxJsRuntime"
            }
            val params = JSONObject().apply {
                put("url", normalizedSchema.url)
                put("engine_type", engineTypeName)
            }

            // A non-blank sparkPage skips remote matching: the session gets that name with no
            // pattern, and no match_duration or match_status is reported.
            val openPageName = schemaParam.sparkPage
            if (!openPageName.isNullOrBlank()) {
                return RomaSession(pageName = openPageName, normalizedUrl = normalizedSchema.url)
                    .also {
                        params.put("page_name", openPageName)
                        reportNormalizedUrl(params)
                    }
            }

            // cost holds the start time; match_duration is costNow minus it, so readings of 1000
            // and 1012 give 12 ms.
            val cost = System.currentTimeMillis()
            // Bundle entries are added after defaultParams, so a bundle value overrides a default
            // with the same key.
            val mergedParams = mutableMapOf<String, String>().apply {
                putAll(defaultParams)
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        // Only string values are copied; getString gives null for values of other
                        // types, so those keys are skipped.
                        val value = bundle.getString(key)
                        if (value != null) {
                            put(key, value)
                        }
                    }
                }
            }
            val result = SampleRateProvider.match(
                MatchRequest(
                    schemaString = schemaString,
                    originUrl = normalizedSchema.url,
                    schemaHost = normalizedSchema.authority,
                    schemaPath = normalizedSchema.path,
                    params = mergedParams,
                    matchBuild = matchBuild
                )
            )

            val costNow = System.currentTimeMillis()
            val pageName = result.name
            val pattern = result.pattern
            val matchedUrl = result.url

            // The session keeps normalizedSchema.url even when the matcher returns another url;
            // only the context receives matchedUrl.
            return RomaSession(pageName, pattern, normalizedSchema.url).also {
                params.put("match_duration", costNow - cost)
                params.put("pattern", pattern)
                params.put("name", pageName)

                // A DISABLED result is reported without origin_schema or match_status.
                if (result.status == MatchStatus.DISABLED) {
                    reportNormalizedUrl(params)
                    return it
                }
                params.put("origin_schema", schemaString)

                // When both name and url matched, the context is rewritten only if the matched url
                // normalizes to the schema's own url, giving match_status 1; otherwise it is -3
                // and the context is left unchanged.
                if (!pageName.isNullOrBlank() && !matchedUrl.isNullOrBlank()) {
                    val normalizedMatchedUrl = RomaSessionInfo.normalize(matchedUrl)
                    if (normalizedMatchedUrl?.url == normalizedSchema.url) {
                        context?.url = matchedUrl
                        // uri is rebuilt after url is assigned, so getFullUrl already sees the new
                        // value.
                        context?.hybridParams?.uri = context?.getFullUrl()?.let { UriHelper.toUri(it) }
                        params.put("match_status", 1)
                    } else {
                        params.put("match_status", -3)
                    }
                    reportNormalizedUrl(params)
                    return it
                }

                // A name without a usable url gives -2, unless the matcher's status is
                // NO_MATCHED_NAME.
                if (!pageName.isNullOrBlank() && result.status != MatchStatus.NO_MATCHED_NAME) {
                    params.put("match_status", -2)
                    reportNormalizedUrl(params)
                    return it
                }

                // Reached when there is no name or the status is NO_MATCHED_NAME; only this
                // outcome schedules the block check, and only when a context was passed.
                params.put("match_status", -1)
                reportNormalizedUrl(params)
                if (context != null) {
                    scheduleBlockCheck(context, normalizedSchema.url)
                }
                return it
            }
        }
    }
}
