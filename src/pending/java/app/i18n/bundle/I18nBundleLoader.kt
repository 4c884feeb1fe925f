/*
 * Loads a localized string bundle for a page. `load` first tries the sink's cached bundle for the
 * meta's channel and key-set version; on a hit it returns that bundle at once while `loadRemote`
 * refreshes it in the background. On a miss, or when `useLatest` is set, it resolves a relative
 * `publicPath` against the origin and fetches through the fetcher. Both paths pick the locale with
 * `matchLanguage` and are gated by `isEnabled`. Remote successes are stored in the sink under a
 * page or plain key, which `loadFromLocal` reads back.
 */
package app.i18n.bundle

import android.net.Uri
import app.concurrent.ComplaintSource
import com.google.gson.annotations.SerializedName
import resource.loader.ResourceLoader
import sink.I18nSink

object I18nBundleLoader {

    /**
     * onLoaded carries the bundle result and onUpdated tells whether a newer remote copy arrived;
     * on the cache path onLoaded can be called twice.
     */
    interface LoadCallback {
        fun onLoaded(result: Result<LoadResponse>)
        fun onUpdated(response: UpdateResponse)
    }

    /**
     * useLatest skips the cached bundle and goes straight to the remote fetch.
     */
    data class LoadParams(
        val meta: Meta,
        val locale: String,
        val useLatest: Boolean = false,
        /**
         * 用于转换相对路径
         */
        val origin: Uri = Uri.EMPTY
    )

    /**
     * hitCache is true only for content served from the sink by loadFromLocal; langTag is the
     * matched locale, which may differ from the requested one.
     */
    data class LoadResponse(
        val content: String,
        val hitCache: Boolean,
        val lastUpdate: Long,
        val langTag: String,
        val meta: Meta,
        val cdnUrl: String = ""
    )

    data class UpdateResponse(val hasUpdated: Boolean)

    data class Meta(
        @SerializedName("channel") val channel: String = "",
        @SerializedName("keyset_version") val keySetVersion: String = "",
        @SerializedName("page_keyset_version") val pageKeySetVersion: String = "",
        @SerializedName("detail") val detail: ResDetail = defaultDetail,
    ) {
        /**
         * Every Meta built without a detail shares this one empty ResDetail instance.
         */
        companion object {
            private val defaultDetail = ResDetail()
        }
    }

    data class ResDetail(
        @SerializedName("lang_tags") val languageTags: Set<String> = emptySet(),
        @SerializedName("public_path") val publicPath: String = "",
        @SerializedName("file_hash") val fileHash: String = "",
        @SerializedName("convert_map") val convertMap: Map<String, String> = emptyMap()
    )

    private val sinkLazy = lazy<I18nSink?>(LazyThreadSafetyMode.SYNCHRONIZED) {
        null
    }

    private val fetcherLazy = lazy<ResourceLoader?>(LazyThreadSafetyMode.SYNCHRONIZED) {
        defaultCache
    }

    private val defaultCache: BundleCache? = null

    private val sink: I18nSink?
        get() = sinkLazy.value

    private val fetcher: ResourceLoader?
        get() = fetcherLazy.value

    val sdkVersion: String
        get() = ComplaintSource.version()

    fun isEnabled(): Boolean {
        return false
    }

    /**
     * Key used when loadRemote judges a bundle page-specific; channel "web" with page version "p3"
     * gives "page-web-p3".
     */
    private fun pageBundleKey(meta: Meta): String {
        return "page-${meta.channel}-${meta.pageKeySetVersion}"
    }

    /**
     * Plain key, e.g. "web-k7"; loadFromLocal tries it before the page key, so it wins when both
     * exist.
     */
    private fun bundleKey(meta: Meta): String {
        return "${meta.channel}-${meta.keySetVersion}"
    }

    private fun resolveUri(origin: Uri, url: String): Uri? {
        if (origin == Uri.EMPTY) return null

        val remoteUri = Uri.parse(url) ?: return null
        val base = remoteUri.pathSegments
            .takeIf { it.isNotEmpty() }
            ?: return null
        val scheme = remoteUri.scheme ?: origin.scheme ?: return null
        val encodedAuthority = remoteUri.encodedAuthority ?: origin.encodedAuthority ?: return null
        // A leading "." segment is resolved against the directory of the origin path
        val uriPath: List<String> =
            if (base.first() == ".") {
                val params = origin.pathSegments
                    .orEmpty()
                    .let {
                        // An origin path ending in '/' is already a directory; otherwise its last
                        // segment is a file name and is dropped.
                        if (origin.path.orEmpty().endsWith('/')) {
                            it
                        } else {
                            it.dropLast(1)
                        }
                    }
                val pathSegments = base.drop(1)
                val resultPath = params + pathSegments
                resultPath
            } else {
                base
            }

        val path = uriPath.joinToString("/")
        return Uri.Builder().apply {
            scheme(scheme)
            encodedAuthority(encodedAuthority)
            // Only the url's query is kept; the origin's query and any fragment are dropped.
            encodedQuery(remoteUri.encodedQuery)
            path(path)
        }.build()
    }

    /**
     * Tries the exact tag, then the convertMap alias (used only if itself supported), then
     * LanguageMatcher; e.g. supported {en, zh-Hans}, language zh-CN and alias zh-CN→zh-Hans return
     * zh-Hans.
     */
    private fun matchLanguage(
        supported: Set<String>,
        language: String,
        convertMap: Map<String, String>
    ): String? {
        if (supported.contains(language)) return language
        val converted = convertMap[language]
        if (converted != null && supported.contains(converted)) return converted
        return LanguageMatcher.match(supported, language)
    }

    fun load(params: LoadParams, callback: LoadCallback) {
        // On a local hit the background refresh is already started inside loadFromLocal, so
        // returning here avoids a second fetch.
        if (!params.useLatest) {
            val localResult = loadFromLocal(params.meta, params.locale, callback)
            if (localResult.isSuccess) {
                callback.onLoaded(localResult)
                return
            }
        }
        val resolvedCdnUrl = resolveUri(params.origin, params.meta.detail.publicPath)
        // A copy is made only when resolution yields a different string; otherwise the caller's
        // Meta is passed on unchanged.
        val meta: Meta = if (resolvedCdnUrl != null && params.meta.detail.publicPath != resolvedCdnUrl.toString()) {
            params.meta.copy(
                detail = params.meta.detail.copy(
                    publicPath = resolvedCdnUrl.toString()
                )
            )
        } else {
            params.meta
        }
        loadRemote(meta, params.locale, ResultCallbackAdapter(callback))
    }

    private fun loadRemote(
        meta: Meta,
        language: String,
        callback: (Result<LoadResponse>) -> Unit
    ) {
        // Each early exit here invokes the callback synchronously before returning.
        if (!isEnabled()) return callback.invoke(Result.failure(RuntimeException("Disable by settings.")))

        val sink = sink
        val bundleCache = fetcher
        if (sink == null || bundleCache == null) {
            return callback.invoke(Result.failure(RuntimeException("sink or fetcher is null.")))
        }
        val supportedLocale = matchLanguage(meta.detail.languageTags, language, meta.detail.convertMap)
            ?: return callback.invoke(
                Result.failure(RuntimeException("Unsupported language, language=$language"))
            )

        // A bundle counts as page-level when the page key-set version is non-blank and appears in
        // publicPath; this decides which sink key it is saved under.
        val isLocalized: Boolean =
            meta.pageKeySetVersion.isNotBlank() && meta.detail.publicPath.contains(meta.pageKeySetVersion)
        bundleCache.loadLocalized(meta.detail, supportedLocale, { result: Result<LoadResponse> ->
            result.onSuccess {
                // Saved before the caller is notified, so a later loadFromLocal can find this
                // bundle.
                sink.save(if (isLocalized) pageBundleKey(meta) else bundleKey(meta), it)
            }
            callback.invoke(result)
        })
    }

    private fun loadFromLocal(
        meta: I18nBundleLoader.Meta,
        language: String,
        callback: LoadCallback
    ): Result<I18nBundleLoader.LoadResponse> {
        if (!isEnabled()) {
            return Result.failure(RuntimeException("Disable by settings."))
        }
        val sink = sink ?: return Result.failure(RuntimeException("I18nResSink is null."))

        val cachedData = sink.get(bundleKey(meta))
            ?: sink.get(pageBundleKey(meta))

        return cachedData
            ?.let { cache ->
                val supportedLocale =
                    matchLanguage(
                        supported = cache.contents.keys,
                        language = language,
                        convertMap = meta.detail.convertMap
                    ).orEmpty()

                // The background refresh starts only when the cache holds content for the matched
                // locale.
                cache.contents[supportedLocale]
                    ?.let { content ->
                        // Refresh in the background and report whether the cached content changed
                        loadRemote(meta, language) { remote ->
                            val hasUpdated = remote.getOrNull()?.let { it.content != content } ?: false
                            if (hasUpdated) callback.onLoaded(remote)
                            callback.onUpdated(UpdateResponse(hasUpdated))
                        }
                        // loadRemote may already have completed synchronously, so onUpdated can
                        // fire before load delivers this cached result through onLoaded.
                        Result.success(
                            I18nBundleLoader.LoadResponse(content, true, cache.lastUpdate, supportedLocale, meta)
                        )
                    }
                    ?: Result.failure(
                        RuntimeException("Unsupported language,meta=$meta, lang=$language")
                    )
            }
            ?: Result.failure(RuntimeException("Missing the local i18n bundle, meta=$meta"))
    }

    /**
     * Yields null unless channel, publicPath, at least one lang tag and either key-set version are
     * present; any exception while reading also becomes null via runCatching. Wrongly typed values
     * fall back to empty defaults and non-string lang tags are dropped.
     */
    fun Map<*, *>.parseMeta(): I18nBundleLoader.Meta? {
        return runCatching {
            val channel: String = this[CHANNEL] as? String ?: ""
            val keySetVersion: String = this[KEYSET_VERSION] as? String ?: ""
            val pageKeySetVersion = this[PAGE_KEYSET_VERSION] as? String ?: ""
            val detail = this[DETAIL] as? Map<*, *> ?: emptyMap<Any?, Any?>()
            val languageTags: List<String> =
                (detail[LANG_TAGS] as? List<*>).orEmpty()
                    .filterIsInstance<String>()
            val convertMap: Map<String, String> =
                (detail[CONVERT_MAP] as? Map<*, *>).orEmpty().entries
                    .filterIsInstance<Map.Entry<String, String>>()
                    .associate { it.key to it.value }
            val publicPath: String = detail[PUBLIC_PATH] as? String ?: ""
            val fileHash: String = detail[FILE_HASH] as? String ?: detail[HASH] as? String ?: ""

            if (channel.isNotBlank()
                && publicPath.isNotBlank()
                && languageTags.isNotEmpty()
                && (keySetVersion.isNotBlank() || pageKeySetVersion.isNotBlank())
            ) {
                I18nBundleLoader.Meta(
                    channel = channel,
                    keySetVersion = keySetVersion,
                    pageKeySetVersion = pageKeySetVersion,
                    detail = I18nBundleLoader.ResDetail(
                        languageTags = languageTags.toSet(),
                        publicPath = publicPath,
                        fileHash = fileHash,
                        convertMap = convertMap
                    )
                )
            } else {
                null
            }
        }.getOrNull()
    }

}

/**
 * These keys match the SerializedName names on Meta and ResDetail, so the map read by parseMeta
 * uses the same field names as the Gson form.
 */
private const val CHANNEL = "channel"
private const val KEYSET_VERSION = "keyset_version"
private const val PAGE_KEYSET_VERSION = "page_keyset_version"
private const val DETAIL = "detail"

private const val PUBLIC_PATH = "public_path"
/**
 * The detail map is read with "file_hash", the name ResDetail serializes its fileHash field as,
 * and with "hash" where that is missing.
 */
private const val FILE_HASH = "file_hash"
private const val HASH = "hash"
private const val LANG_TAGS = "lang_tags"
private const val CONVERT_MAP = "convert_map"
