/*
 * Loads localized string bundles for a hybrid page. load first tries a bundle already held by the
 * resource sink and answers from it at once, while starting a remote fetch. When that fails, or
 * when the latest resource is asked for, it rebases the meta's public path on the page origin and
 * fetches remotely. Both paths pass through isEnabled, the lazily held sink and fetcher, and
 * resolveLangTag. Meta and ResDetail describe a resource set and come either from Gson field names
 * or from a raw map through parseMeta.
 */
package com.bytedance.lynx.hybrid.i18n

import android.net.Uri
import com.google.gson.annotations.SerializedName
import c90.DefaultFetcher
import c90.LanguageResolver
import d90.I18nResSink
import e90.I18nFetcher
import la0.LocaleProvider

/** 多语言资源管理器，负责国际化资源的本地读取与远程拉取 */
internal object SparkI18nManager {
    /** meta数据 */
    data class Meta(
        @SerializedName("channel")
        val channel: String = "",
        @SerializedName("keyset_version")
        val keySetVersion: String = "",
        @SerializedName("page_keyset_version")
        val pageKeySetVersion: String = "",
        @SerializedName("detail")
        val detail: ResDetail = defaultDetail
    ) {
        companion object {
            /**
             * Every Meta built without an explicit detail shares this one empty ResDetail
             * instance.
             */
            private val defaultDetail = ResDetail()
        }
    }
    /** 资源meta信息 */
    data class ResDetail(
        @SerializedName("lang_tags")
        val languageTags: Set<String> = emptySet(),
        @SerializedName("public_path")
        val publicPath: String = "",
        @SerializedName("file_hash")
        val fileHash: String = "",
        @SerializedName("convert_map")
        val convertMap: Map<String, String> = emptyMap()
    )

    /** 加载资源的meta数据 */
    data class LoadParams(
        val meta: Meta,
        val locale: String,
        val useLatest: Boolean = false,
        val origin: Uri = Uri.EMPTY
    )

    /** 更新结果 */
    data class UpdateResponse(val hasUpdated: Boolean)

    /** 国际化资源的meta及本次加载的语言内容 */
    data class LoadResponse(
        val content: String,
        val hitCache: Boolean,
        val lastUpdate: Long,
        val langTag: String,
        val meta: Meta,
        val cdnUrl: String = ""
    )

    /**
     * Only onResult is abstract, so a lambda can serve as the callback; onUpdate defaults to doing
     * nothing.
     */
    fun interface LoadCallback {
        fun onResult(result: Result<LoadResponse>)

        /** 资源更新结束后回调 */
        fun onUpdate(response: UpdateResponse) {}
    }

    internal fun defaultFetcher(): DefaultFetcher? = null

    /**
     * Resolved once, under a lock, on first read; tryLoadLocal and fetchAndLoad report a failure
     * result while it is null.
     */
    internal val resSink: I18nResSink? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { null }

    private val fetcher: I18nFetcher? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        defaultFetcher()
        null
    }

    /**
     * For channel "shop" and keyset version "12" this gives "shop-12"; the page key below gives
     * "page-shop-12" for page keyset version "12".
     */
    internal fun localBundleKeyOf(meta: Meta): String = "${meta.channel}-${meta.keySetVersion}"

    internal fun pageBundleKeyOf(meta: Meta): String = "page-${meta.channel}-${meta.pageKeySetVersion}"

    /**
     * Returns null when the origin is empty, the path has no segments, or neither the path nor the
     * origin supplies a scheme or an authority; the path's own scheme and authority win over the
     * origin's.
     */
    private fun normalizeUri(origin: Uri, uri: String): Uri? {
        if (origin == Uri.EMPTY) {
            return null
        }

        val remotePathSpan = Uri.parse(uri) ?: return null

        val remotePathSegments =
            remotePathSpan.pathSegments.takeIf { it.isNotEmpty() } ?: return null

        val remoteScheme = remotePathSpan.scheme
            ?: origin.scheme ?: return null
        val remoteAuthority = remotePathSpan.encodedAuthority
            ?: origin.encodedAuthority ?: return null

        val path = buildList {
            // 以.开头的相对路径，基于源地址所在的目录拼接
            if (remotePathSegments.first() == ".") {
                val originSegments =
                    origin.pathSegments ?: emptyList()
                val inheritSegments = if ((origin.path ?: "").endsWith('/')) {
                    originSegments
                } else {
                    originSegments.dropLast(1)
                }

                // 先添加源地址的目录，再添加去掉.后的路径
                addAll(inheritSegments)
                addAll(remotePathSegments.drop(1))
            } else {
                addAll(remotePathSegments)
            }
        }.joinToString("/")

        // The query of the public path is carried over, but any fragment is not.
        return Uri.Builder()
            .scheme(remoteScheme)
            .encodedAuthority(remoteAuthority)
            .encodedQuery(remotePathSpan.encodedQuery)
            .path(path)
            .build()
    }

    /**
     * Read again on every access rather than cached.
     */
    val locale: String
        get() = LocaleProvider.current()

    fun isEnabled(): Boolean {
        return false
    }

    /**
     * 资源加载，使用场景：获取或加载国际化资源
     * @param params 加载参数
     * @param callback 加载结果回调
     */
    fun load(params: LoadParams, callback: LoadCallback) {
        //非最新资源优先走本地资源，如果本地资源加载失败的话，则转下载资源
        if (!params.useLatest) {
            // On a local hit the result returns at once, and tryLoadLocal has already started a
            // background fetch; any local failure falls through to the remote fetch below.
            val result =
                tryLoadLocal(meta = params.meta, lang = params.locale, callback = callback)
            if (result.isSuccess) {
                callback.onResult(result)
                return
            }
        }

        val host = normalizeUri(origin = params.origin, uri = params.meta.detail.publicPath)
        // The meta is copied only when the rebased URL differs from the stored public path, so an
        // already absolute path leaves params.meta untouched.
        val meta = if (host == null || params.meta.detail.publicPath == host.toString()) {
            params.meta
        } else {
            params.meta.copy(detail = params.meta.detail.copy(publicPath = host.toString()))
        }
        fetchAndLoad(meta = meta, lang = params.locale, callback = ResultNotifier(callback))
    }

    /**
     * 读取本地资源，命中时同时发起远程拉取
     */
    private fun tryLoadLocal(
        meta: Meta,
        lang: String,
        callback: LoadCallback
    ): Result<LoadResponse> {
        // Checks run in order: enabled, sink present, bundle found under the local key and then
        // the page key, and finally a supported language.
        if (!isEnabled()) return Result.failure(RuntimeException("Disable by settings."))
        val resSink = resSink ?: return Result.failure(RuntimeException("I18nResSink is null."))

        val resBundle = resSink.findBundle(localBundleKeyOf(meta))
            ?: resSink.findBundle(pageBundleKeyOf(meta))
            ?: return Result.failure(RuntimeException("Missing the local i18n bundle, meta=$meta"))
        // Matches against the languages the local bundle actually holds, not the tags listed in
        // the meta.
        val langTag = resolveLangTag(resBundle.langContents().keys, lang, meta.detail.convertMap) ?: ""

        val langBundle = resBundle.langContents()[langTag] ?: return Result.failure(
            RuntimeException("Unsupported language,meta=$meta, lang=$lang")
        )

        // The refresh is started before the cached result is returned. It passes the requested
        // lang rather than langTag, because fetchAndLoad resolves again against the meta's tag
        // set.
        fetchAndLoad(
            meta = meta,
            lang = lang,
            callback = CacheCheckCallback(langBundle = langBundle, callback = callback)
        )
        return Result.success(
            LoadResponse(
                content = langBundle,
                hitCache = true,
                lastUpdate = resBundle.lastUpdateTime(),
                langTag = langTag,
                meta = meta
            )
        )
    }

    /**
     * 加载资源
     */
    private fun fetchAndLoad(
        meta: Meta,
        lang: String,
        callback: (Result<LoadResponse>) -> Unit
    ) {
        // Every failure is reported through the callback rather than thrown, and the method
        // returns without fetching.
        if (!isEnabled()) {
            callback(Result.failure(RuntimeException("Disable by settings.")))
            return
        }
        val resSink = resSink
        val fetcher = fetcher
        if (resSink == null || fetcher == null) {
            callback(Result.failure(RuntimeException("sink or fetcher is null.")))
            return
        }

        val langTag = resolveLangTag(meta.detail.languageTags, lang, meta.detail.convertMap) ?: run {
            callback(Result.failure(RuntimeException("Unsupported language, language=$lang")))
            return
        }
        val asPageRes =
            meta.pageKeySetVersion.isNotBlank() && meta.detail.publicPath.contains(meta.pageKeySetVersion)
        fetcher.fetch(
            resDetail = meta.detail,
            langTag = langTag,
            callback = FetchResultHandler(
                callback = callback,
                langTag = langTag,
                meta = meta,
                asPageRes = asPageRes,
                resSink = resSink
            )
        )
    }

    /**
     * 依次按原语言、转换表映射后的语言、最接近的语言匹配可用的语言标签
     */
    private fun resolveLangTag(
        languageTags: Set<String>,
        lang: String,
        convertMap: Map<String, String>
    ): String? {
        // Given tags {en, zh-Hans}, lang "zh-CN" and convert map {zh-CN: zh-Hans}, the direct
        // check misses and the mapped value zh-Hans is returned. A lang missing from the map
        // yields null, which never matches, so the call moves on to LanguageResolver.
        if (languageTags.contains(lang)) {
            return lang
        }
        val converted = convertMap[lang]
        if (languageTags.contains(converted)) {
            return converted
        }
        return LanguageResolver.resolve(languageTags, lang)
    }

    /**
     * 从Map中解析Meta对象，如果解析失败或字段不完整会返回null
     */
    fun Map<*, *>.parseMeta(): Meta? {
        // Any exception thrown inside the block becomes null through getOrNull. Missing or
        // mistyped fields fall back to empty values rather than failing.
        return runCatching {
            val channel = this["channel"] as? String ?: ""
            val keySetVersion = this["keyset_version"] as? String ?: ""
            val pageKeySetVersion = this["page_keyset_version"] as? String ?: ""
            val detailMap = this["detail"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
            // lang_tags must arrive as a List; entries that are not strings are dropped, and
            // duplicates collapse in toSet below.
            val tags = (detailMap["lang_tags"] as? List<*> ?: emptyList<Any?>())
                .filterIsInstance<String>()
            @Suppress("UNCHECKED_CAST")
            val convertMap = ((detailMap["convert_map"] as? Map<*, *> ?: emptyMap<Any?, Any?>()).entries
                .filterIsInstance<Map.Entry<*, *>>()
                .associate { it.key to it.value }) as Map<String, String>

            val publicPath = detailMap["public_path"] as? String ?: ""
            // Falls back to a "hash" key when "file_hash" is absent.
            val fileHash = detailMap["file_hash"] as? String ?: detailMap["hash"] as? String ?: ""

            // A usable Meta needs a channel, a public path, at least one tag and at least one of
            // the two keyset versions. Both null branches give the same result.
            if (channel.isNotBlank() && publicPath.isNotBlank() && tags.isNotEmpty()) {
                if (keySetVersion.isNotBlank() || pageKeySetVersion.isNotBlank()) {
                    Meta(
                        channel = channel,
                        keySetVersion = keySetVersion,
                        pageKeySetVersion = pageKeySetVersion,
                        detail = ResDetail(
                            languageTags = tags.toSet(),
                            publicPath = publicPath,
                            fileHash = fileHash,
                            convertMap = convertMap
                        )
                    )
                } else {
                    return@runCatching null
                }
            } else {
                null
            }
        }.getOrNull()
    }
}
