/*
 * Turns a short link that names a page, either through its spark_page query parameter or through
 * the caller's matchedPageName, into a long link. It loads that page's config, merges default,
 * real-time and condition-matched params, fills the config's scheme template, and appends
 * page-address and session query params. resolveShortLink creates one BuildInfo per call, and
 * ConfigFetchTask and ParamStringProvider fill it in that order: the fetch task sets pageName,
 * params and pageConfig, which the provider then reads. A failing step records a ConfigException,
 * reports an error and a failed page view, and yields either null or a fallback link. Each
 * successful result is kept in a 20-entry LRU cache keyed by the long link, which findCachedRoute
 * reads.
 */
package app.remoteconfig

import android.net.Uri
import android.util.LruCache
import app.offline.AppRegistry
import app.offline.PageInfo2
import app.offline.ResourceAddress
import app.remoteconfig.ConfigException.ErrorCode
import com.bytedance.hybrid.spark.roma.IRomaOfflineService
import app.concurrent.GsonUtils
import app.concurrent.LogLevel
import logging.Logger2
import expression.ConfigResolver
import org.json.JSONArray
import org.json.JSONObject
import shortlink.PageConfigLoader
import shortlink.ShortLinkConfig
import spark.model.DeployExtraConfig
import uriutil.UriParser

object RomaUrlResolver {

    /**
     * Maps a finished long link to the PageInfo2 that matchRoute found for it. It is written only
     * at the end of a successful resolveShortLink, and the least recently used of 20 entries is
     * evicted.
     */
    private val routeCache = LruCache<String, PageInfo2>(20)

    /**
     * An unparsable or non-hierarchical input comes back unchanged. An input with neither
     * matchedPageName nor spark_page only gains spark_page_session. Anything else runs the full
     * resolution, and a fatal step returns null when nullIfFailed is set, otherwise a fallback
     * link. needExtraParams skips the required-param check, keeps unfilled template slots and
     * routes leftover params through resolveLongLink. A non-null matchedConfig skips the remote
     * config fetch.
     */
    fun resolveShortLink(
        shortLink: String,
        needExtraParams: Boolean = false,
        nullIfFailed: Boolean = false,
        extraParams: Map<String, String> = emptyMap(),
        matchedPageName: String? = null,
        matchedConfig: ShortLinkConfig? = null,
    ): String? {
        // BuildInfo does not override hashCode, so its identity hash is the spark_page_session
        // value shared by every link this call builds.
        val buildInfo = BuildInfo().apply { startMs = System.currentTimeMillis(); this.shortLink = shortLink }
        // Both a thrown parse error and a null result return the raw input.
        val originParsedUri = runCatching { UriParser.parse(shortLink) }.getOrNull() ?: return shortLink
        if (!originParsedUri.isHierarchical) return shortLink
        buildInfo.shortUri = originParsedUri

        if (matchedPageName != null || originParsedUri.getQueryParameterNames().contains("spark_page")) {
            // ConfigFetchTask returns Unit, which is non-null, so only a thrown failure turns into
            // null here and leads to the fallback.
            runWithErrorHandling(buildInfo, ConfigFetchTask(buildInfo, matchedPageName, originParsedUri, matchedConfig, extraParams)) ?: return buildFallbackLink(nullIfFailed, shortLink, buildInfo)

            val configParamsDesc = buildInfo.pageConfig?.paramsDesc
            val configParams = buildInfo.params
            // A missing required param is not fatal: it is recorded in buildInfo.error and
            // reported once, and resolution continues with the same params.
            runCatching {
                if(!needExtraParams && configParamsDesc != null && configParams != null) {
                    // 检查是否包含所有 required 参数
                    checkRequiredParams(configParams, configParamsDesc)
                }
            }.onFailure {
                buildInfo.error = it as ConfigException
                sendErrorEvent(buildInfo)
            }
            // 非致命的参数错误，只上报一次错误事件后，继续进行后续流程。

            buildInfo.assembleSchemeStartMs = System.currentTimeMillis()
            // 根据配置参数，生成方案字符串。若出错则创建兜底链接返回。
            var schema =
                runWithErrorHandling(buildInfo, ParamStringProvider(buildInfo, needExtraParams)) ?: return buildFallbackLink(
                    nullIfFailed,
                    shortLink,
                    buildInfo
                )

            // 根据方案字符串，确定 URL 资源并组装
            val (newSchema, pageInfo2) = matchRoute(schema, buildInfo)
            // matchRoute returns the schema unchanged when no page matches; otherwise the url, and
            // possibly channel and bundle, are overwritten.
            schema = newSchema
            // 添加统计参数 spark_page 和 spark_page_session 到最终方案字符串中。
            appendSessionParams(schema, buildInfo)
            // 存储最终链接与页面信息的映射，供 findCachedRoute 查询。
            if (pageInfo2 != null)
                // The key ends in spark_page_session=<id> because appendSessionParams writes that
                // parameter last. findCachedRoute relies on this when it truncates a longer link
                // back to this key.
                routeCache.put(buildInfo.longLink, pageInfo2)
            buildInfo.assembleSchemeEndMs = System.currentTimeMillis()
            // reportPageView measures the total duration from startMs to its own call time; endMs
            // is not read there.
            buildInfo.endMs = System.currentTimeMillis()
            reportPageView(buildInfo, true)
            return buildInfo.longLink
        } else {
            // shortLink 既没有指定 pageName、也没有携带 spark_page Query 参数，只追加 spark_page_session 后返回。
            return originParsedUri.buildUpon().apply {
                // Uri.Builder encodes the appended value and keeps the original query before it.
                appendQueryParameter("spark_page_session", buildInfo.hashCode().toString())
            }.build().toString()
        }
    }

    /** buildInfo 用于临时存放流程执行的结果及错误信息。其中 error 字段指示错误码和错误描述。 */
    private class BuildInfo(
        var shortLink: String = "",
        var pageName: String = "",
        var longLink: String = "",
        var error: ConfigException? = null,
        var params: Map<String, String>? = null,
        var shortUri: Uri? = null,
        var pageConfig: ShortLinkConfig? = null,
        var extraParams: Set<String> = setOf(),
        var extraUrlParams: Set<String> = setOf(),
        var startMs: Long = 0L,
        var getConfigStartMs: Long = 0L,
        var getConfigEndMs: Long = 0L,
        var realTimeConditionStartMs: Long = 0L,
        var realTimeConditionEndMs: Long = 0L,
        var assembleSchemeStartMs: Long = 0L,
        var assembleSchemeEndMs: Long = 0L,
        var endMs: Long = 0L,
    )

    /**
     * getOrThrow rethrows the loader's failure. runWithErrorHandling keeps it if it is a
     * ConfigException and otherwise wraps it as UNKNOWN.
     */
    private fun getPageConfig(pageName: String): ShortLinkConfig {
        return PageConfigLoader.fetchPageConfig(pageName).getOrThrow()
    }

    /**
     * Returns at once when no error was recorded. The same detail goes to the log, to the
     * roma_sdk_error event and, when the offline service is available, to its error report.
     */
    private fun sendErrorEvent(buildInfo: BuildInfo) {
        val errorInfo = buildInfo.error ?: return
        val detail =  JSONObject().apply {
            put("type", errorInfo.errorCode.value)
            put("detail", errorInfo.message ?: "")
            put("page_name", buildInfo.pageName)
            put("short_link", buildInfo.shortLink)
            put("long_link", buildInfo.longLink)
        }
        Logger2.log("onError: $detail", LogLevel.E, "RomaSDK")
        ConfigStore.reportEvent("roma_sdk_error", detail)
        IRomaOfflineService.getService()?.reportErrorDetails(
            error = IRomaOfflineService.ShortLinkErrorDetails(
                bundle = buildInfo.pageName,
                shortLink = buildInfo.shortLink,
                longLink = buildInfo.longLink,
                pageConfig = buildInfo.pageConfig,
                extraParams = ConfigResolver.evaluateBuiltins(),
                oldErrorDetails = detail.toString(),
            )
        )
    }

    /**
     * Each step duration is added only when both of its timestamps are non-zero. For example, if
     * the config fetch throws, getConfigEndMs stays 0 and get_config_duration is omitted;
     * assemble_scheme_duration appears only on success.
     */
    private fun reportPageView(buildInfo: BuildInfo, isSuccess: Boolean) {
        val detail =  JSONObject().apply {
            put("page_name", buildInfo.pageName)
            put("short_link", buildInfo.shortLink)
            put("long_link", buildInfo.longLink)
            put("is_success", isSuccess)

            if (buildInfo.startMs != 0L) put("duration", System.currentTimeMillis() - buildInfo.startMs)
            if (buildInfo.getConfigStartMs != 0L && buildInfo.getConfigEndMs != 0L) put("get_config_duration", buildInfo.getConfigEndMs - buildInfo.getConfigStartMs)
            if (buildInfo.realTimeConditionStartMs != 0L && buildInfo.realTimeConditionEndMs != 0L) put("condition_duration", buildInfo.realTimeConditionEndMs - buildInfo.realTimeConditionStartMs)
            if (buildInfo.assembleSchemeStartMs != 0L && buildInfo.assembleSchemeEndMs != 0L) put("assemble_scheme_duration", buildInfo.assembleSchemeEndMs - buildInfo.assembleSchemeStartMs)

            if (buildInfo.extraParams.isNotEmpty()) put("extra_params", JSONArray(buildInfo.extraParams).toString())
            if (buildInfo.extraUrlParams.isNotEmpty()) put("extra_url_params", JSONArray(buildInfo.extraUrlParams).toString())

            buildInfo.pageConfig?.let {
                if (!it.source.isNullOrEmpty()) put("source", it.source)
                // edit_version and variant_version are reported together, and only when the edit
                // version is non-null and non-zero.
                if (it.editVersion != null && it.editVersion != 0) {
                    put("edit_version", it.editVersion)
                    put("variant_version", it.variantVersion)
                }
            }
            Logger2.log("try open roma short link, detail=$this", LogLevel.I, "RomaSDK")
        }
        // env_type and env_channel are put into detail after this reportEvent call; they are meant
        // for the debug report that follows.
        ConfigStore.reportEvent("roma_sdk_pv", detail)
        val source = buildInfo.pageConfig?.source.orEmpty()
        if(source.contains("") || source.contains("")){
            detail.put("env_type", ConfigStore.getEnvType().name)
            detail.put("env_channel", source)
        } else {
            detail.put("env_type", "")
            detail.put("env_channel", "")
        }
        DebugService?.report(buildInfo.hashCode().toString(), detail)
    }

    /**
     * Returns the action's value, or null after a failure. In that case any non-ConfigException is
     * wrapped as UNKNOWN, and the error event is sent before the failed page view. Callers treat
     * null as failure, so an action must not return null on success.
     */
    private fun <T> runWithErrorHandling(buildInfo: BuildInfo, action: () -> T): T? {
        return action.runCatching { invoke() }.onFailure { error ->
            buildInfo.error = when (error) {
                is ConfigException -> error
                else -> ConfigException(ErrorCode.UNKNOWN, error.message ?: "Unknown error")
            }
            // 上报错误事件和失败的 PV 事件
            sendErrorEvent(buildInfo)
            reportPageView(buildInfo, false)
        }.getOrNull()
    }

    /**
     * The return null inside the inline runCatching leaves this function directly. Otherwise the
     * configured non-blank fallback URL carries the original link as roma_short_link, or else the
     * original link itself is used, and either one gains spark_page_session. Any exception while
     * building it yields null.
     */
    private fun buildFallbackLink(returnNull: Boolean, originShortLink: String, buildInfo: BuildInfo): String? {
        return runCatching {
            if(returnNull){
                return null
            }

            val settings = ConfigStore.getSettings()
            val builder = settings.fallback?.takeIf { it.isNotBlank() }?.let {
                Uri.parse(it).buildUpon().apply {
                    appendQueryParameter("roma_short_link", originShortLink)
                }
            } ?: Uri.parse(originShortLink).buildUpon()
            builder.apply {
                appendQueryParameter("spark_page_session", buildInfo.hashCode().toString())
            }.build().toString()
        }.getOrNull()
    }

    /**
     * 根据页面配置中的部署信息匹配页面，并把页面的资源地址填充到方案字符串的 query 参数中。
     * 任一步骤匹配不到时，原样返回方案字符串。
     */
    private fun matchRoute(input: String, buildInfo: BuildInfo): Pair<String, PageInfo2?> {
        // 从 AppRegistry 注册信息中获取页面信息
        val pageConfig = buildInfo.pageConfig ?: return input to null
        // A missing entry or a parse failure leaves the schema unchanged, as do the registry and
        // page lookups that follow.
        val deployExtraConfig = runCatching {
            GsonUtils.fromJson(pageConfig.pageConfig[""], DeployExtraConfig::class.java)
        }.getOrNull() ?: return input to null
        val appDefinition = AppRegistry.getAppDefinition(deployExtraConfig.sparkAppKey) ?: return input to null
        // An empty sparkPageKey falls back to the page name that ConfigFetchTask resolved.
        val sparkPageKey = deployExtraConfig.sparkPageKey.ifEmpty { null } ?: buildInfo.pageName
        val pageInfo = appDefinition.getPage(sparkPageKey) ?: return input to null

        // 用 PageInfo2 的 ResourceAddress 中数据填充到 queryString 最终使用
        return appendAddressParams(input, pageInfo.resourceAddress) to pageInfo
    }

    /**
     * Copies the query into an insertion-ordered map, keeping the first value for repeated names,
     * then overwrites url. channel and bundle are set only when channel is non-empty. For example,
     * a query of url=old&x=1 with an empty channel becomes url=<resource url>&x=1, with the
     * replaced key keeping its position.
     */
    private fun appendAddressParams(inputSchema: String, resource: ResourceAddress): String {
        val schemaUri = Uri.parse(inputSchema)
        val fullQueryParams = mutableMapOf<String, String>()
        for (name in schemaUri.queryParameterNames) {
            fullQueryParams[name] = schemaUri.getQueryParameter(name) ?: ""
        }

        val newParams = buildMap {
            put("url", resource.url)
            if(!resource.channel.isNullOrEmpty()) {
                put("channel", resource.channel)
                put("bundle", resource.relativePath)
            }
        }

        fullQueryParams.putAll(newParams)

        val builder = schemaUri.buildUpon()
        // The query is cleared before appending, so each name appears once instead of the old and
        // new values both being kept.
        builder.clearQuery()
        for ((key, value) in fullQueryParams) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }

    /**
     * Always joins with '&', so baseLink is expected to already carry a query. The page name is
     * inserted raw, while the session id is passed once through Uri.encode.
     */
    private fun appendSessionParams(baseLink: String, buildInfo: BuildInfo) {
        buildInfo.longLink = StringBuilder(baseLink).apply {
            append('&')
            append("spark_page").append('=').append(buildInfo.pageName).append('&')
            append("spark_page_session").append('=').append(encodeRepeatedly(buildInfo.hashCode().toString(), 1))
        }.toString()
    }

    /**
     * roma_url_query_keys in topConfig is a comma list, not trimmed, of keys to append inside the
     * nested url parameter. The remaining keys, minus roma_url_query_keys and spark_page, are
     * merged into the outer query. For example, with {roma_url_query_keys: "a", a: "1", b: "2"}
     * and a url parameter U, U gains a=1 and the outer query gains b=2 with url replaced. If there
     * is no url parameter or no selected key, the selected keys are dropped.
     */
    private fun resolveLongLink(buildInfo: BuildInfo, longLink: String, topConfig: Map<String, String>): String {
        val uri = Uri.parse(longLink)
        val filterKeys = topConfig["roma_url_query_keys"]?.split(',')?.toSet().orEmpty()

        // 存储新增的字段
        val addedToAppParams = buildMap{
            topConfig.entries.filter { filterKeys.contains(it.key) }.forEach {
                put(it.key, it.value)
            }
        }

        // 从 topConfig 获取全部参数，并移除了拼到 url 中的参数和前端用来控制的参数。用于最终替换短链中的对应字段
        val transformedParams = topConfig - addedToAppParams.keys - "roma_url_query_keys" - "spark_page"
        // These key sets are reported in the page view as extra_params and extra_url_params.
        buildInfo.extraParams = transformedParams.keys
        buildInfo.extraUrlParams = addedToAppParams.keys

        val curUrl = uri.getQueryParameter("url") // 获取参数中的 url 字段
        val newLongLink = if (curUrl.isNullOrBlank() || addedToAppParams.isEmpty()) {
            // 不存在 url 参数，或没有需要拼到 url 中的参数
            appendQueries(uri, transformedParams)
        } else {
            // 存在 url 参数，需要对 url 参数进行处理
            val realUrlUri = Uri.parse(curUrl)
            // 拼接 url 参数
            val newUrl = appendQueries(realUrlUri, addedToAppParams)
            // 对剩余的字段做替换
            val modifiedParams = HashMap(transformedParams)
            // The rebuilt nested URL overrides any url entry that came from topConfig.
            modifiedParams["url"] = newUrl.toString()
            // 进行拼接
            appendQueries(uri, modifiedParams)
        }.toString()
        return newLongLink
    }

    private class ConfigFetchTask(
        private val buildInfo: BuildInfo,
        private val pageName: String?,
        private val uri: Uri,
        private val pageConfig: ShortLinkConfig?,
        private val realTimeParams: Map<String, String>,
    ) : () -> Unit  {
        /**
         * Fills pageName, params and pageConfig on the shared BuildInfo, which ParamStringProvider
         * reads next. Config fetch time and condition matching time are recorded around their
         * calls.
         */
        override fun invoke() {
            // getPageKey throws a SYNTAX error when spark_page is absent or blank.
            buildInfo.pageName = pageName ?: getPageKey(uri)
            buildInfo.params = getQueryParams(uri)

            buildInfo.getConfigStartMs = System.currentTimeMillis()
            val pageConfig = pageConfig ?: RomaUrlResolver.getPageConfig(buildInfo.pageName)
            buildInfo.getConfigEndMs = System.currentTimeMillis()
            buildInfo.pageConfig = pageConfig
            val existParams = buildInfo.params.orEmpty()
            // Default values come from paramsDesc. take lists each required key that has a
            // default. A required key with no default is skipped when the short link already
            // carries it, and otherwise fails checkNotNull. For example, with a required a
            // defaulting to "1" and a required b with no default, a link carrying b gives take =
            // [a to "1"], and a link without b throws "Missing required parameter with no default:
            // b", reported as UNKNOWN.
            val runtimeParams = pageConfig.paramsDesc.let {
                val defaultParams = filterParamValues(it)
                val take = it.filter {
                    it.value.required == 1
                }.mapNotNull { (key, _) ->
                    if (defaultParams[key] == null && existParams.containsKey(key)) return@mapNotNull null
                    checkNotNull(defaultParams[key]) { "Missing required parameter with no default: ${key}" }
                    key to defaultParams[key]
                }
                // Real-time params are put last, so they override defaults that share a key.
                val replacement = buildMap {
                    putAll(defaultParams)
                    putAll(realTimeParams)
                }
                replace(pageConfig.runtimeParams(), existParams, replacement, take, "real_time_specific", needSimpleCondition = true)
            }
            val conditionParams = pageConfig.conditionParams
            buildInfo.realTimeConditionStartMs = System.currentTimeMillis()
            val matchParams = getConditionFirstMatchParams(runtimeParams, conditionParams)
            buildInfo.realTimeConditionEndMs = System.currentTimeMillis()
            // Values that are the literal string "null" are dropped after the condition-matched
            // values are applied to the short link's own params.
            var replaceProcessedParams = replace(existParams, existParams, matchParams, emptyList(), "url_specific")
            replaceProcessedParams = replaceProcessedParams.filterValues { it != "null" }
            // On a shared key, the processed short-link value wins over the runtime one, because
            // the right side of Map plus wins.
            buildInfo.params = runtimeParams + replaceProcessedParams
        }
    }

    private class ParamStringProvider(
        private val buildInfo: BuildInfo,
        private val needAllParams: Boolean
    ) : () -> String {
        /**
         * pageConfig is non-null here because this provider runs only after ConfigFetchTask
         * succeeded. oldParsedParams receives every param that the template did not consume.
         */
        override fun invoke(): String {
            val oldParsedParams: MutableMap<String, String> = mutableMapOf()
            val template = buildInfo.pageConfig!!.pageConfig[""]?.asString.orEmpty()
            val filledTemplate = fillTemplate(template, buildInfo.params.orEmpty(), needAllParams, oldParsedParams)

            val newUrl: String = if (needAllParams) {
                resolveLongLink(buildInfo, filledTemplate, oldParsedParams)
            } else if (filledTemplate.isEmpty()) {
                // With an empty template the original short link is returned unchanged.
                buildInfo.shortLink
            } else {
                Uri.parse(buildInfo.shortLink).buildUpon().run {
                    clearQuery()
                    // The filled template is added last, so it replaces any leftover param that is
                    // also named url.
                    val map = oldParsedParams + ("url" to filledTemplate)
                    for ((key, value) in map) {
                        appendQueryParameter(key, value)
                    }
                    build()
                }.toString()
            }
            return newUrl
        }
    }

    /**
     * Applies Uri.encode encodeCount times, and a count of 0 returns the input. For example, "a b"
     * becomes "a%20b" once and "a%2520b" twice.
     */
    private fun encodeRepeatedly(
        query: String,
        encodeCount: Int
    ): String {
        var encodedString = query
        repeat(encodeCount) {
            encodedString = Uri.encode(encodedString)
        }
        return encodedString
    }

    /**
     * Replaces each !(key) with the value encoded once, and each !(key.n) with the value encoded n
     * times, n ≥ 1. For example, "u=!(id)&v=!(q.2)" with id=7 and q="a b" gives "u=7&v=a%2520b". A
     * SYNTAX error is thrown for an unclosed slot, a blank slot, more than one dot, or a count
     * that is not an integer ≥ 1.
     */
    fun fillTemplate(
        template: String,
        params: Map<String, String>,
        keepSlotForMissingParam: Boolean = false,
        surplusParams: MutableMap<String, String>? = null
    ): String = buildString {
        surplusParams?.putAll(params)

        var lastIndex = 0
        while (lastIndex < template.length) {
            val startIndex = template.indexOf("!(", lastIndex)
            if (startIndex == -1) {
                break
            }

            val normalText = template.substring(lastIndex, startIndex)
            append(normalText)

            // The slot ends at the first ')' after "!(", so a key cannot contain ')'.
            val endIndex = template.indexOf(")", startIndex)
            if (endIndex == -1) {
                throw ConfigException(ErrorCode.SYNTAX, "Invalid scheme template!")
            }

            val placeholder = template.substring(startIndex + 2, endIndex)
            if(placeholder.isBlank()) {
                throw ConfigException(ErrorCode.SYNTAX, "Invalid scheme template!")
            }
            val parts = placeholder.split('.')
            val key = if (parts.isEmpty() || parts.size > 2) {
                throw ConfigException(ErrorCode.SYNTAX, "Invalid scheme template!")
            } else {
                parts[0]
            }
            val encodeCount: Int = if(parts.size == 1) {
                1
            } else {
                val result = runCatching {
                    parts[1].toInt()
                }
                if (result.isFailure) {
                    throw ConfigException(ErrorCode.SYNTAX, "Invalid scheme template!")
                }
                val count = result.getOrNull()
                if (count == null || count < 1) {
                    throw ConfigException(ErrorCode.SYNTAX, "Invalid scheme template!")
                } else {
                    count
                }
            }

            val value = params[key]
            if (value == null) {
                if (keepSlotForMissingParam) {
                    // With keepSlotForMissingParam the whole !(…) text is copied through; without
                    // it, the slot disappears.
                    append(template.substring(startIndex, endIndex + 1))
                }
            } else {
                val encodedValue = encodeRepeatedly(value, encodeCount = encodeCount)
                append(encodedValue)
                // A consumed key leaves surplusParams, so callers do not also append it as a query
                // param.
                surplusParams?.remove(key)
            }
            lastIndex = endIndex + 1
        }

        // Copies the text after the last slot, including an input that has no slots at all.
        if (lastIndex < template.length) {
            val lastNormalText = template.substring(lastIndex)
            append(lastNormalText)
        }
    }

    /** 校验必填参数是否齐全 */
    fun checkRequiredParams(params: Map<String, String>, desc: Map<String, ShortLinkConfig.ParamDesc>) {
        // Presence is checked by key only, so an empty value counts as supplied. All missing keys
        // are reported in one PARAMS error.
        val missedParams = buildMap {
            desc.forEach { (k, v) ->
                if (v.required == 1 && !params.containsKey(k)) {
                    put(k, v)
                }
            }
        }
        if (missedParams.isNotEmpty()) {
            throw ConfigException(ErrorCode.PARAMS, "Missing required params: ${missedParams.keys.joinToString(", ")}")
        }
    }

    /** 构建参数映射（只保留有默认值的参数） */
    fun filterParamValues(desc: Map<String, ShortLinkConfig.ParamDesc>): Map<String, String> {
        return desc.mapNotNull { (key, value) ->
            when {
                // 如果 default 有值，直接取数据
                isPresent(value.defaultValue) -> key to value.defaultValue
                // 否则跳过
                else -> null
            }
        }.toMap()
    }

    /** 读取 shortLink 中的 spark_page 参数作为 pageKey */
    @Throws(ConfigException::class)
    fun getPageKey(shortLink: Uri): String {
        val pageKey = shortLink.getQueryParameter("spark_page")
        if (pageKey.isNullOrBlank()) {
            throw ConfigException(ErrorCode.SYNTAX, "The page key is blank!")
        }
        return pageKey
    }

    /** 读取 uri 的全部 query 参数 */
    fun getQueryParams(uri: Uri): Map<String, String> {
        // For a repeated name, getQueryParameter returns the first value, so later duplicates are
        // lost.
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
    }

    // 在 uri 原有参数的基础上追加或覆盖参数
    private fun appendQueries(uri: Uri, queries: Map<String, String>): Uri {
        // Values from queries override the uri's own values on the same key, and clearing first
        // keeps each name once.
        val mergedParams = getQueryParams(uri) + queries
        return uri.buildUpon().apply {
            clearQuery()
            mergedParams.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }.build()
    }

    /**
     * After an exact miss, the link is cut before the '&' that follows spark_page_session. For
     * example, "...&spark_page_session=12&x=1" is looked up as "...&spark_page_session=12". A link
     * with nothing after the session value has no such '&' and returns null.
     */
    fun findCachedRoute(schema: String): PageInfo2? {
        return routeCache[schema] ?: run {
            // 截取到 spark_page_session 参数为止，再查找一次
            val startIndex = schema.indexOf("spark_page_session")
            if (startIndex == -1) return null

            val endIndex = schema.indexOf('&', startIndex)
            if (endIndex == -1) return null

            routeCache[schema.substring(0, endIndex)]
        }
    }
}
