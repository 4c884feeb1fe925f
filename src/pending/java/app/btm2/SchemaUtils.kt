/*
 * Maps a page schema string to a pageBtm by testing it against regex patterns from a rule set,
 * caching both hits and misses. Callers go through getPageBtmWithSchemaAsync, which runs
 * resolveAndPostPageBtm on the Dispatcher. That URL-decodes the schema, calls resolvePageBtm and
 * posts the result to the main thread. resolvePageBtm lazily runs init, which clears every cache
 * and loads rules from BtmConfigManager through loadRules. The rule map, the three bounded caches
 * and the initialized flag are shared object state touched from worker threads.
 */
package app.btm2

import android.os.Handler
import android.os.Looper
import android.view.View
import logger.BtmLogger
import app.base.DataStore
import app.executor.Dispatcher
import app.log2.PageErrorReporter
import app.page.BtmConfigHolder
import app.page.HybridContainerRegistrar
import app.page.PageContainerType
import app.settings.BtmSettings
import app.settings.RuleList
import com.bytedance.android.btm.impl.page.unknown.UnknownPageChecker
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.google.gson.Gson
import java.net.URLDecoder
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object SchemaUtils: HybridContainerRegistrar {
    /* 是否已完成规则初始化 */
    private var initialized = false
    /* 拉取规则集的剩余尝试次数，防止无限重试 */
    private var remainingPullRetries = 20

    /*
    * pageBtm 到其 schema pattern 列表的映射，由规则集构建。
    * key 为 pageBtm，value 为 pattern 字符串列表。
    * */
    private val pageBtmRules = ConcurrentHashMap<String, List<String>>()

    /*
    * 缓存 pattern 到 Regex 的映射，避免重复编译正则。
    * 条目达到 2000 时淘汰最旧的条目。
    * */
    private val pattern2RegexCache = Collections.synchronizedMap(object : LinkedHashMap<String, Regex>() {
            // Runs after each put; returning true drops the oldest inserted entry, so once an
            // insert brings the size to 2000 the map shrinks back to 1999, and every such eviction
            // is reported with code 1040.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Regex>): Boolean {
                val isOverSize = size >= 2000
                if (isOverSize) {
                    /* 2000次超限 */
                    PageErrorReporter.report(1040, "pattern2RegexMap oversize 2000")
                }
                return isOverSize
            }
        }
    )

    /*
    * 缓存 schema 与唯一匹配到的 pageBtm 之间的映射，避免同一个 schema 重复匹配。
    * 只有恰好匹配到一个 pageBtm 时才写入。
    *
    * 条目达到 200 时淘汰最旧的条目。
    * */
    private val schema2PageBtmCache = Collections.synchronizedMap(object : LinkedHashMap<String, String>() {
        // Same eviction rule as the regex cache with a limit of 200: after each insert the map
        // holds at most 199 entries, ordered by insertion, not by access.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean {
            val isOverSize = size >= 200

            if (isOverSize) {
                /* 200次超限 */
                PageErrorReporter.report(1040, "schema2PageBtmCache oversize 200")
            }
            return isOverSize
        }
    })

    /*
    * 这些 schema 是没有对应pageBtm 的 schema 记录，防止重复匹配规则。
    *
    * 条目达到 200 时淘汰最旧的条目。
    * */
    private val schemaNotMatchList = Collections.synchronizedMap(object : LinkedHashMap<String, Any>() {
        // Only keys are read, through containsKey, so the stored value is never looked at;
        // eviction follows the same 200-entry rule.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any>): Boolean {
            val isOverSize = size >= 200

            if (isOverSize) {
                /* 200次超限 */
                PageErrorReporter.report(1040, "schemaNotMatchList oversize 200")
            }
            return isOverSize
        }
    })

    private val lock = Any()

    private val gson: Gson by lazy {
        Gson()
    }
    /* 主线程 Handler，用于回调 pageBtm */
    private val mainHandler: Handler by lazy {
        BPEATransmitHandler(Looper.getMainLooper())
    }

    /**
     * Decodes once, then up to four more times until two passes agree; e.g. "a%2520b" becomes
     * "a%20b", then "a b", then "a b" again, and "a b" is returned.
     */
    private fun decodeSchemaRecursively(schema: String): String {
        if (schema == "") {
            return schema
        }

        var lastSchema = schema

        return try {
            var currentSchema = URLDecoder.decode(schema, "utf-8")

            // 最多解码 5 次，结果不再变化时停止
            for (i in 1 until 5) {
                if (lastSchema == currentSchema) {
                    break
                }
                lastSchema = currentSchema
                currentSchema = URLDecoder.decode(currentSchema, "utf-8")
            }
            lastSchema
        } catch (e: Throwable) {
            // URLDecoder throws on a malformed percent sequence; the last successfully decoded
            // value is returned, which is the input unchanged if the first decode fails.
            lastSchema
        }
    }

    /* 解析 schema 对应的 pageBtm 并在主线程回调，随后按配置检查未知页面 */
    private fun resolveAndPostPageBtm(
        schema: String,
        defaultPageBtm: String,
        iSchemaCallback: DataStore,
        containerType: PageContainerType?,
        view: View?
    ) {
        // Lookup and cache keys use the decoded form, while UnknownPageChecker below receives the
        // raw schema.
        val realSchema = decodeSchemaRecursively(schema)
        val pageBtm = resolvePageBtm(realSchema, defaultPageBtm)
        // Posted before the unknown-page check, so the callback does not wait on it and runs later
        // on the main thread.
        mainHandler.post {
            iSchemaCallback.onPageBtm(pageBtm)
        }
        // Any failure in reading settings or in the check is swallowed, so it cannot affect the
        // callback already posted.
        try {
            if(BtmSettings.settings.config.unknownPageCheck == 1) {
                if (containerType == PageContainerType.Activity ||
                    containerType == PageContainerType.DialogFragment
                ) {
                    UnknownPageChecker.check(schema, view)
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun registerHybridContainerSchemaPageAsync(
        schema: String,
        view: View,
        defaultPageBtm: String,
        sourceBtmToken: String?,
        containerType: PageContainerType?,
    ) {
        val fromBPEAPlugin = view::class.java.name
        // Returns without any callback when schema support is off, unlike
        // getPageBtmWithSchemaAsync, which would answer with defaultPageBtm.
        if (!BtmSettings.settings.config.enableSchema) {
            return
        }
        BtmLogger.log(
            "SchemaUtils_registerHybridContainerSchemaPageAsync"
        ) {
            "registerHybridContainerSchemaPageAsync\nschema: $schema\nview: $fromBPEAPlugin\ndefaultPageBtm: $defaultPageBtm"
        }
        getPageBtmWithSchemaAsync(
            schema,
            view,
            defaultPageBtm,
            HybridContainerCallback(view, schema, sourceBtmToken),
            containerType
        )
    }

    /**
     * 从setting中构建pageBtm规则表
     */
    fun loadRules(model: RuleList) {
        BtmLogger.log("SchemaUtils_build") {
            "SchemaUtils build start"
        }
        val rules = model.rules
        // An empty or null rule list leaves the previous rules in place rather than clearing them.
        if (rules.isNullOrEmpty()) {
            return
        }
        // 先清除之前的旧规则
        pageBtmRules.clear()
        for (rule in model.rules) {
            // Rules with an empty btm or no patterns are skipped; a later rule with the same btm
            // replaces the earlier one's patterns.
            if (rule.btm.isEmpty()) {
                continue
            }
            if (!rule.patterns.isNullOrEmpty()) {
                pageBtmRules[rule.btm] = rule.patterns!!
            }
        }
        BtmLogger.log(
            "SchemaUtils_build"
        ) {
            "SchemaUtils build finished"
        }
    }

    /**
     * 获取发起 Schema 所对应的 PageBtm
     */
    override fun resolvePageBtm(schema: String, defaultPageBtm: String): String {
        // Every call while initialized is false retries init, which clears all caches each time it
        // gets past the settings check.
        if (!initialized) {
            init()
        }
        // 没有规则时直接返回
        if (pageBtmRules.size == 0) {
            return defaultPageBtm
        }

        // 历史上没有匹配到btm的schema，不走之后的匹配逻辑
        if (schemaNotMatchList.containsKey(schema)) {
            return defaultPageBtm
        }
        if (schema2PageBtmCache.containsKey(schema)) {
            // orEmpty covers the entry being evicted between containsKey and get, since the two
            // calls are not atomic together.
            return schema2PageBtmCache.get(schema).orEmpty()
        }

        var matchCounts = 0
        var pageBtm = defaultPageBtm

        run {
            // ConcurrentHashMap gives no iteration order, so with multi-match checking off, which
            // rule wins when several match is not fixed; with it on, every rule is tested and
            // pageBtm ends as the last match found.
            pageBtmRules.entries.forEach { entry ->
                // 优先使用缓存好，并且复用的Regex正则对象
            if (matchesAnyPattern(schema, entry.value)) {
                pageBtm = entry.key
                matchCounts += 1
                // 未开启多匹配检查时，命中第一条即停止
                if (!BtmConfigHolder.isMultiMatchCheckEnabled()) {
                    return@run
                }
            }
            }
        }

        // No match records the schema as a miss and returns defaultPageBtm; one match is cached;
        // two or more, possible only with multi-match checking on, are logged and not cached, so
        // the scan repeats on the next call.
        when (matchCounts) {
            0 -> {
                schemaNotMatchList[schema] = lock
            }
            1 -> {
                schema2PageBtmCache[schema] = pageBtm
            }
            else -> {
                // 多个 pageBtm 命中同一个 schema，只记录日志，不缓存
                BtmLogger.log(
                    "SchemaUtils_getPageBtmWithSchema"
                ) {
                    "getPageBtmWithSchemaFailedMultiMatched\nschema: " + schema + "\nmatchCounts: " + matchCounts + "\npageBtm: " + pageBtm
                }
            }
        }
        return pageBtm
    }

    /**
     * 异步获取 schema 对应的 pageBtm，并在主线程回调
     */
    @Synchronized
    fun getPageBtmWithSchemaAsync(
        schema: String,
        view: View? = null,
        defaultPageBtm: String,
        iSchemaCallback: DataStore,
        containerType: PageContainerType? = null,
    ) {
        // When disabled, the callback runs synchronously on the caller's thread rather than
        // through the main handler.
        if (!BtmSettings.settings.config.enableSchema) {
            iSchemaCallback.onPageBtm(defaultPageBtm)
            return
        }

        // Resolution, including init and regex compiling, runs on the Dispatcher; @Synchronized
        // serialises only this scheduling, not the resolution itself.
        Dispatcher.execute {
            resolveAndPostPageBtm(schema, defaultPageBtm, iSchemaCallback, containerType, view)
        }
    }

    /**
     * 检查获取到的 pageBtm 是否为空，并记录 log
     */
    fun checkPageBtmAndLog(
        logMsgPrefix: String,
        pageBtm: String,
        pageType: String,
        page: Any,
        schema: String,
        version: String = "",
    ): Boolean {
        val pageClass = page::class.java.name
        // Returns true only for a non-empty pageBtm; both branches log under the same tag.
        return if (pageBtm.isEmpty()) {
            BtmLogger.log(
                "BTMSDK_schema_ISchemaCallback_call"
            ) {
                "$logMsgPrefix pageBtm is empty\npageType: $pageType\nversion: $version\nschema: $schema\npage: $pageClass"
            }
            false
        } else {
            BtmLogger.log(
                "BTMSDK_schema_ISchemaCallback_call"
            ) {
                "$logMsgPrefix\npageType: $pageType\nversion: $version\nschema: $schema\npageBtm: $pageBtm\npage: $pageClass"
            }
            true
        }
    }

    /**
     * 页面绑定 Schema
     */
    override fun registerPageBtmWithSchema(
        schema: String,
        page: Any,
        defaultPageBtm: String,
        sourceBtmToken: String?,
    ) {
        if (!BtmSettings.settings.config.enableSchema) {
            return
        }

        // No view and no container type are passed, so resolveAndPostPageBtm never runs the
        // unknown-page check for this path.
        getPageBtmWithSchemaAsync(
            schema,
            null,
            defaultPageBtm,
            PageBtmCallback(page, schema, sourceBtmToken, "SchemaUtils_registerPageBtmWithSchemaAsync", defaultPageBtm)
        )
    }


    /**
     * 清空规则与各缓存
     */
    private fun clearCaches() {
        // Rules are cleared too, so resolvePageBtm returns defaultPageBtm until loadRules fills
        // them again.
        schema2PageBtmCache.clear()
        schemaNotMatchList.clear()
        pattern2RegexCache.clear()
        pageBtmRules.clear()
    }

    /**
     * 初始化
     */
    @Synchronized
    private fun init() {
        // Checked again under the lock because resolvePageBtm tests the flag without it.
        if (initialized) {
            return
        }
        // Returning here leaves initialized false, so the next resolvePageBtm retries.
        if (BtmConfigHolder.schemaSettingDepend() == null) {
            BtmLogger.log(
                "SchemaUtils_init"
            ) {
                "SchemaUtils init failed\n" +
                "schemaSettingDepend is null"
            }
            return
        }
        BtmLogger.log(
            "SchemaUtils_init"
        ) {
            "SchemaUtils init start"
        }
        clearCaches()
        if (BtmConfigManager.isEnabled) {
            // Each init attempt spends one of the 20 pulls; once they run out, loadRules is no
            // longer called, but init still continues to the check below.
            if (remainingPullRetries > 0) {
                BtmConfigManager.loadRules()
                remainingPullRetries--
            } else {
                BtmLogger.log(
                    "SchemaUtils_init"
                ) {
                    "SchemaUtils try pull setting times run out"
                }
            }
        }

        // While BtmConfigManager.isEnabled is still true after the pull attempt, init returns with
        // initialized false, so later resolvePageBtm calls keep retrying and clearing caches.
        if (BtmConfigManager.isEnabled) {
            BtmLogger.log(
                "SchemaUtils_init"
            ) {
                "SchemaUtils init failed\n" +
                "pull setting failed"
            }
            return
        }
        // The flag is set before the rules are loaded, so a concurrent resolvePageBtm that sees it
        // may skip init, find no rules and return defaultPageBtm.
        initialized = true
        val pageBtmRuleTemp = BtmConfigManager.rules
        loadRules(BtmConfigManager.rules)
        BtmLogger.log(
            "SchemaUtils_init"
        ) {
            "SchemaUtils init success\n" +
            "rules: ${gson.u(pageBtmRuleTemp)}"
        }
    }

    /**
     * schema 命中任一 pattern 即返回 true，pattern 对应的正则对象缓存复用
     */
    private fun matchesAnyPattern(schema: String, patterns: List<String>): Boolean {
        patterns.forEach { pattern ->
            val patternRegex =  pattern2RegexCache[pattern] ?: runCatching {
                val r = pattern.toRegex()
                pattern2RegexCache[pattern] = r
                r
            }.getOrNull()
            if (patternRegex?.j(schema) == true) {
                // Stops at the first pattern that hits; later patterns are neither compiled nor
                // tested.
                return true
            }
        }
        return false
    }

}
