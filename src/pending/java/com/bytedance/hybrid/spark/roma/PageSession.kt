/*
 * Holds the page identity produced by matching a schema, plus a per-page key/value store whose
 * lookups fall back to RomaMatcher.getValue. The companion build normalizes the schema and returns
 * early with the page name when the schema carries one. Otherwise it runs RomaMatcher.match with
 * merged parameters while filling a JSON record, which is reported through reportNormalizedUrl on
 * every path once normalization succeeds. match_status in that record is 1 when the matched URL
 * normalizes to the requested url, -3 when it differs, -2 for a name without a URL, and -1 when
 * nothing matched. Only the -1 path schedules the delayed blocked-page check.
 */
package com.bytedance.hybrid.spark.roma

import android.os.Build
import android.os.Bundle
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.hybrid.spark.SparkContext
import fm.MatchRequest
import fm.MatchStatus
import fm.RomaConfig
import fm.RomaMatcher
import gb0.SchemaSource
import la0.HybridLogger
import la0.LynxErrorReporter
import ml.HybridKitUtils
import org.json.JSONObject
import r3.MonitorEvent
import t80.ContainerManager
import w80.HybridKitType
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.function.BiFunction
import kotlin.jvm.internal.Ref

/** 一次页面匹配后产出的会话数据。 */
data class PageSession(
    val pageName: String? = null,
    val pagePattern: String? = null,
    val normalizedUrl: String = "",
) {
    // ---- 内部存储 ---
    private val sessions: ConcurrentMap<String, Any> = ConcurrentHashMap()

    val resolveName: String get() = pageName?.takeIf { it.isNotBlank() } ?: pagePattern?.takeIf { it.isNotBlank() } ?: normalizedUrl

    /**
     * Null and any stored value of another class both come back as null, so callers see a type
     * mismatch as an absent entry.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.castIfAssignable(type: Class<T>): T? = if (this != null && type.isAssignableFrom(this.javaClass)) this as T else null

    // -- 公共API --
    fun <T> getOrResolve(key: String, type: Class<T>, default: T?): T? = compute(key, type) { _, existing ->
            existing ?: (RomaMatcher.getValue(resolveName, key, type) ?: default)
        }

    /** Atomic read-modify-write. */
    fun <T> compute(key: String, type: Class<T>, mapping: (String, T?) -> T?): T? {
        // 根据Android版本选择实现
        // Android 7 以上版本 compute 有原子保证
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The holder keeps the mapping's raw output so it can be returned when the value
            // handed back by compute fails the cast. Because sessions is declared in the class
            // body it is outside equals, hashCode and copy, and a copied PageSession starts with
            // an empty store.
            val result = Ref.ObjectRef<T?>()
            // ConcurrentHashMap.compute stores a non-null result, or removes the key when the
            // mapping returns null, as one atomic step per key.
            return sessions.compute(key, ComputeFunction(result, mapping, this, type)).castIfAssignable(type) ?: result.element
        } else {
            //  Android 7 以下版本用 synchronized 保证原子性
            synchronized(sessions) {
                // Before API 24 the whole map is locked, so every compute on this session is
                // serialized; a previous value of the wrong type is passed to the mapping as null.
                val previous = sessions[key].castIfAssignable(type)
                val next = mapping(key, previous).castIfAssignable(type)
                // On this path a mapping result that fails the type check counts as null and
                // removes the key.
                return if (next != null) { sessions[key] = next; next }
                else { sessions.remove(key); null }
            }
        }
    }

    /**
     * Adapts the Kotlin mapping to the BiFunction that ConcurrentHashMap.compute takes, and uses
     * the session only to reach its private castIfAssignable extension.
     */
    private class ComputeFunction<T> (
        private val holder: Ref.ObjectRef<T?>,
        private val mapping: (key: String, existing: T?) -> T?,
        private val session: PageSession,
        private val type: Class<T>,
    ) : BiFunction<String, Any?, Any?> {
        override fun apply(t: String, u: Any?): Any? {
            holder.element = mapping(t, with(session) { u.castIfAssignable(type) })
            return holder.element
        }
    }
    // ---- 构建逻辑 ----
    companion object {
        private fun reportNormalizedUrl(json: JSONObject) {
            HybridLogger.info("report normalized url:$json", tag = "RomaSDK")
            // Each record is logged under the RomaSDK tag and then sent as a
            // bd_hybrid_monitor_pv_normalized_url monitor event.
            LynxErrorReporter.report(null, MonitorEvent.Builder("bd_hybrid_monitor_pv_normalized_url").apply {
                setData(json)
                setReportChannel(com.bytedance.android.monitorV2.event.b_2.d_2.Tea)
            }.build())
        }
        /** 检查页面是否被阻止（由roma离线包引发） */
        private fun scheduleBlockedPageCheck(sparkContext: SparkContext, originSchema: String) {
            // Nothing is scheduled unless the config enables the check and an offline service
            // instance exists.
            if (!RomaConfig.isBlockedCheckEnabled()) return //配置关闭则直接返回
            val service = IRomaOfflineService.getInst() ?: return
            val ref = WeakReference(sparkContext)
            // The check runs on the main thread 300 ms later and is dropped if no kit view or
            // context can be found for the container by then.
            BPEAHandler(Looper.getMainLooper()).postDelayed({
                val context = ContainerManager.findKitView(sparkContext.containerId)?.realView()?.context ?: return@postDelayed
                service.checkBlocked(context, sparkContext.fullUrl, originSchema,
                    Runnable {
                        HybridLogger.info("The page is blocked by roma!", tag = "RomaSDK")
                        ref.get()?.container?.close()
                    },)
            }, 300L)
        }

        fun build( schemaString: String, sparkContext: SparkContext? = null, normalized: NormalizedSchema? = null,
            defaultParams: Map<String, String> = emptyMap(), intentExtras: Bundle? = null, useRegexMode: Boolean = false,): PageSession? {
            // A normalized schema passed in by the caller skips normalization; otherwise a null
            // from NormalizedSchema.build, including the disabled case, makes build return null
            // with nothing reported.
            val key = normalized ?: NormalizedSchema.build(schemaString, sparkContext) ?: return null
            val param = SchemaSource.parse(schemaString, bid = "")
            val engine = with(param.p0()) {
                when (this) {
                    HybridKitType.UNKNOWN         -> "unknown"
                    HybridKitType.WEB             -> "web"
                    HybridKitType.LYNX            -> "lynx"
                    HybridKitType.SDUI            -> "sdui"
                    HybridKitType.LYNX_JS_RUNTIME -> "lynxJsRuntime"
                }
            }
            val json = JSONObject().apply {
                put("url", key.url)
                put("engine_type", engine)
            }
            val pageName = param.X3()
            // A non-blank page name parsed from the schema is used as it is: the record is
            // reported with page_name, no match runs, and the session has no pattern.
            if (!pageName.isNullOrBlank()) { // 这一层说明直接获取到页面名称，不需要roma匹配
                json.put("page_name", pageName).also { reportNormalizedUrl(json) }
                return PageSession(pageName = pageName, normalizedUrl = key.url)
            }
            // 开始匹配
            val startTime = System.currentTimeMillis()
            val result = RomaMatcher.match(
                MatchRequest(
                    schemaString,
                    key.url,
                    key.authority,
                    key.path,
                    LinkedHashMap<String, String>().apply {
                        // Defaults go in first and intent extras override them key by key; only
                        // extras whose value reads back as a String are copied.
                        putAll(defaultParams)
                        intentExtras?.keySet()?.forEach { k ->
                            intentExtras.getString(k)?.let { put(k, it) }
                        }
                    },
                    useRegexMode,
                ),)
            val endTime = System.currentTimeMillis()
            val matchedName = result.name
            val matchedPattern = result.pattern
            val matchedUrl = result.url
            val session = PageSession(pageName = matchedName, pagePattern = matchedPattern, normalizedUrl = key.url,)
            // match_duration is the wall-clock time around the match call, in milliseconds.
            json.put("match_duration", endTime - startTime)
            json.put("pattern", matchedPattern)
            json.put("name", matchedName)

            // 判断匹配状态
            if (result.status == MatchStatus.DISABLED) { // roma匹配功能被关闭
                reportNormalizedUrl(json)
                return session
            }
            json.put("origin_schema", schemaString)

            // 匹配到页面名和url
            if (!matchedName.isNullOrBlank() && !matchedUrl.isNullOrBlank()) {
                // The matched URL is normalized without a context, so the disabled dependency is
                // not consulted here; a null normalization makes null != key.url true and records
                // -3.
                val k = NormalizedSchema.build(matchedUrl)
                if (k?.url != key.url) {
                    // 要打开的url和匹配到的url不同
                    json.put("match_status", -3)
                } else {
                    // Only when both sides normalize to the same url is the context's URL replaced
                    // and its hybrid params rebuilt from the context's fullUrl.
                    sparkContext?.setUrl(matchedUrl)
                    sparkContext?.hybridParams?.updateParams(HybridKitUtils.parseParams(sparkContext.fullUrl))
                    json.put("match_status", 1)
                }
                reportNormalizedUrl(json)
                return session
            }
            // 匹配到页面名但没有匹配到url
            if (!matchedName.isNullOrBlank() && result.status != MatchStatus.NO_MATCHED_NAME) {
                json.put("match_status", -2)
                reportNormalizedUrl(json)
                return session
            }
            // 没有匹配到页面
            json.put("match_status", -1)
            reportNormalizedUrl(json)
            // 检查页面是否被阻塞
            sparkContext?.let { scheduleBlockedPageCheck(it, key.url) }
            return session
        }
    }
}
