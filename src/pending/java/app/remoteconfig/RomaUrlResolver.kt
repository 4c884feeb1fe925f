/*
 * Builds a BuildInfo for a link in a fixed order. processUrl first lets the config holder refresh
 * its file, then runs ConfigFetchTask, then fills the template path into ehUrl. ConfigFetchTask
 * picks the page key and loads the page config, which is either the given one, the remote map
 * entry or a default. It then reads the query, resolves conditions and merges parameters. All
 * steps write into the one shared BuildInfo, including the timing fields recorded between steps.
 * ParamStringProvider later turns the same BuildInfo into a link string, going through long-link
 * resolution only when variantVersion is 0.
 */
package app.remoteconfig

import android.net.Uri
import android.net.Uri.Builder
import android.util.Base64
import expression.ConfigResolver
import java.util.regex.Pattern
import shortlink.ShortLinkConfig

object RomaUrlResolver {
    /**
     * 根据链接读取对应的配置，解析 URL，并构建成最终的链接。
     * - @param uri: 原始链接
     * - @return BuildInfo
     */
    fun processUrl(
        uri: Uri,
        pageKeyOverride: String? = null,
        shortLinkConfig: ShortLinkConfig? = null,
        tweakParams: Map<String, String> = emptyMap(),
        buildEhUrl: Boolean = true,
    ): BuildInfo {
        val buildInfo = BuildInfo()
        // The sync runs before the fetch task, so any file update it makes happens before the page
        // config is looked up.
        syncRemoteConfigs()
        ConfigFetchTask(buildInfo, pageKeyOverride, uri, shortLinkConfig, tweakParams).invoke()
        // The template is filled only when at least one parameter exists; a null params map counts
        // as zero.
        if (buildEhUrl && (buildInfo.params?.size ?: 0) > 0) {
            // 填充模板参数
            resolvePathTemplate(buildInfo, true)
        }
        return buildInfo
    }

    /**
     * 若需要则将从远端读取到的参数更新到本地文件
     */
    private fun syncRemoteConfigs() {
        if (RomaConfigHolder.shouldUpdateFile()) {
            RomaConfigHolder(RomaConfigHolder.getConfig())!!.update(false)
        }
    }

    /**
     * 路由表
     */
    private fun getPageConfig(pageKey: String): ShortLinkConfig {
        // Lookup falls back in three steps: the key in paramsDescMap (or DEFAULT when that map is
        // null), then the key in DEFAULT, then DEFAULT's "default" entry; if even that is missing
        // the !! throws.
        return (paramsDescMap ?: PageConfig.DEFAULT)[pageKey]
            ?: PageConfig.DEFAULT[pageKey]
            ?: PageConfig.DEFAULT["default"]!!
    }

    /**
     * 记录错误
     */
    private fun reportError(buildInfo: BuildInfo) {
        XLogUtil.e(
            buildInfo.error!!.kind.name, """>parsing url: %s
                >error: %s""".trimMargin(), listOf(buildInfo.originUri, buildInfo.error!!.message).toTypedArray()
        )
    }

    /**
     * 获取 url 中的各个参数
     */
    private fun getQueryParams(uri: Uri): Map<String, String> {
        val queries = uri.queryParameterNames.associateWith(uri::getQueryParameter)
        // When the merge-from parameter is present it is removed and its decoded entries are
        // added; because the right side of plus wins, decoded entries replace same-named query
        // keys.
        return if (queries[PARAM_QUERY_MERGE_FROM] == null) {
            queries
        } else {
            queries.minus(PARAM_QUERY_MERGE_FROM) +
                UrlQueryMerger.decode(queries[PARAM_QUERY_MERGE_FROM]!!.base64UrlDecode(flags = Base64.NO_PADDING))
        }
    }

    /**
     * 处理变量值（encode url等）
     */
    private fun filterParamValues(paramsDesc: Map<String, ParamConfig>): MutableMap<String, String> {
        return paramsDesc.mapValuesTo(mutableMapOf()) { (_, paramConfig) ->
            val value = paramConfig.value
            val encoder = paramConfig.valueCoder?.encoder
            // Only non-null values with an encoder are encoded; a null value becomes "" and is
            // never passed to the encoder.
            if (encoder != null && value != null) value.encodeByCoder(encoder)
            else value ?: ""
        }
    }

    /**
     * 解析文件路径
     */
    private fun resolvePathTemplate(buildInfo: BuildInfo, isMain: Boolean): String {
        // substring(1) drops the leading slash of the template's path, so a template with path
        // "/a/b" yields "a/b"; contextIsDeeplink is always the opposite of isMain.
        return fillTemplate(Uri.parse(buildInfo.pageConfig?.templateUrl ?: "").path?.substring(1) ?: "",
            buildInfo.params!!, contextIsDeeplink = !isMain).also {
            buildInfo.ehUrl = it
        }
    }

    /**
     * 解析长链接
     */
    private fun resolveLongLink(buildInfo: BuildInfo, link: String, extra: Map<String, String>): String {
        // The link is returned unchanged unless an "unshort" parameter exists with a non-empty
        // value.
        if (!buildInfo.params!!.containsKey("unshort") || buildInfo.params!!["unshort"] == "") return link
        // A missing surl_pattern makes compile throw, and so does an invalid one; either way regex
        // is null and the code falls through to buildParamTemplate.
        val regex = try {
            Pattern.compile(buildInfo.params!!["surl_pattern"], Pattern.DOTALL)
        } catch (e: Exception) {
            null
        }
        val longLink = ShortLinkExtractor.fromUrl(link).matchedLongLink
        return if (regex != null && longLink != null) {
            // On a match, the result is a relative link of pageName plus capture group 1, with
            // extra encoded as its query.
            regex.matcher(longLink).let { options ->
                return@resolveLongLink if (options.find()) {
                    Builder().appendPath(buildInfo.pageName)
                        .appendPath(options.group(1) ?: "")
                        .encodedQuery(UrlQueryMerger.encode(extra))
                        .build().toString()
                } else buildParamTemplate(buildInfo, link)
            }
        } else buildParamTemplate(buildInfo, link)
    }

    /**
     * If pageKey, url and query are all non-empty, the template's query is decoded (or replaced by
     * placeholder=* when empty) and merged with these extras. The extras win on clashes, and the
     * result is rebuilt on the part before "?". Otherwise "&placeholder=*" is appended unless the
     * template already contains "placeholder".
     */
    private fun buildParamTemplate(buildInfo: BuildInfo, template: String) = buildHttpUrl(
        mapOf(
            "pageKey" to buildInfo.pageName,
            "url" to buildInfo.originUri!!,
            "query" to Uri.parse(buildInfo.originUri!!).getQueryParameter("query")
        ).takeIf { it.all { entry -> !entry.value.isNullOrEmpty() } }?.let { extras ->
            (UrlQueryMerger.decode(template.split("?").last()).ifEmpty {
                mapOf("placeholder" to "*")
            } + extras).run {
                Builder().path(template.split("?").first())
                    .query(UrlQueryMerger.encode(this)).build().toString()
            }
        } ?: (template + if ("placeholder" !in template) "&placeholder=*" else "")
    )

    /**
     * 解析链接对应的页面配置与参数
     */
    private class ConfigFetchTask(
        private val buildInfo: BuildInfo,
        private val pageKeyOverride: String?,
        private val uri: Uri,
        private val shortLinkConfig: ShortLinkConfig?,
        private val extraParams: Map<String, String>,
    ) : () -> Unit {
        override fun invoke() {
            // An explicit override wins over the key derived from the uri.
            buildInfo.pageName = pageKeyOverride ?: getPageKey(uri)
            // 根据 pageName 读取页面配置
            buildInfo.configLoadStartTime = System.currentTimeMillis()
            val pageConfig = shortLinkConfig ?: getPageConfig(buildInfo.pageName)
            buildInfo.pageConfig = pageConfig
            buildInfo.configLoadEndTime = System.currentTimeMillis()
            // 获取 query 中的参考因素
            getQueryParams(uri).also { queries ->
                buildInfo.queryParseEndTime = System.currentTimeMillis()
                // A failing condition does not abort: pageConfig keeps the unresolved config and
                // the error is recorded and logged.
                runCatching {
                    // 根据 query 的参考因素确定最终的读取
                    buildInfo.pageConfig = ConfigResolver
                        .resolveConfig(config = pageConfig, extraParams + queries)
                }.onFailure {
                    // 条件解析报错，进行报错上报
                    buildInfo.error = ConfigException(ConfigException.ErrorKind.REAL_TIME_CONDITION, it.message ?: "")
                    reportError(buildInfo)
                }
                buildInfo.conditionResolveEndTime = System.currentTimeMillis()
                // This throw leaves processUrl, so callers get no BuildInfo for configs above
                // version 1.
                if (buildInfo.pageConfig!!.version > 1) {
                    throw ConfigException(ConfigException.ErrorKind.SETTINGS, "Unsupported version!")
                }
                // filterParamValues: 处理变量值（encode url等），取自条件解析前的配置
                filterParamValues(paramsDesc = pageConfig.paramsDesc).also { params ->
                    if (RomaConfigHolder.getConfig().isEnabled || extraParams["roma_enable_with_param"] == "1") {
                        // Later maps win: queries override extraParams, which override the
                        // config's values; when neither switch is on, extraParams are dropped
                        // entirely.
                        buildInfo.params = params + extraParams + queries
                    } else buildInfo.params = params + queries
                }
            }
        }
    }

    private class ParamStringProvider(
        private val buildInfo: BuildInfo,
        private val flag: Boolean,
    ) : () -> String {
        override fun invoke(): String {
            // With variantVersion 0, fillTemplate collects extra entries into urlMap, and these
            // become the query of a resolved long link.
            return if (buildInfo.pageConfig?.variantVersion == 0) {
                val urlMap = mutableMapOf<String, String>()
                resolveLongLink(buildInfo, fillTemplate(buildInfo.pageConfig!!.templateUrl, buildInfo.params!!,
                    extra = urlMap), urlMap)
            } else fillTemplate(buildInfo.pageConfig?.templateUrl ?: "", buildInfo.params ?: emptyMap(), flag)
        }
    }
}
