/*
 * Keeps an HTTP response as a file in CDNFetcher.directory, with its merged headers and optional
 * query parameters stored in ForestCacheStore under the file name. createHttpCache writes a fresh
 * response buffer to that file, and createDiskCache rebuilds an instance from a file name already
 * on disk, reading the expiry from the name and sometimes renaming the file. The name holds eight
 * MD5 characters of the URL plus Vary-selected request headers, then an expiry time and the URL's
 * extension. Each instance holds only weak references to its data provider and parsed headers, and
 * rebuilds them from disk or the store once collected. updateCache records a pending new name that
 * a later createDiskCache call applies.
 */
package com.bytedance.forest.model

import android.net.Uri
import com.bytedance.forest.ForestLogger
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.forest.model.structure.ForestConcurrentStack
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import mg.FileDataProvider
import mg.ForestDataProvider
import mj.Md5Utils
import sg.ForestCacheStore
import sg.ForestCacheUtils
import sg.ForestThreadUtils
import sg.LogUtils
import sg.UriUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The headers parameter holds the request's query parameters, not response headers;
 * createHttpCache passes the filtered query map, or null when the experiment is off.
 */
class HttpResponseCache private constructor(
    val url: String,
    val cacheFileName: String,
    expiredTime: Long,
    val cacheFile: File,
    headers: Map<String, String>?
) {
    companion object {

        /**
         * 合并Vary头和请求头，保证不同的请求URL不复用
         */
        private fun mergeVaryHeaders(
            requestHeaders: Map<String, String>,
            responseHeaders: Map<String, String>,
            cacheKey: StringBuilder
        ): Map<String, String> {
            // Response header names are lowercased so "Vary" is found in any case, but request
            // headers are looked up with the lowercased Vary names, so a request key such as
            // "Accept-Encoding" will not match and yields "".
            val lowercaseHeaders: MutableMap<String, String> = HashMap()
            responseHeaders.entries.forEach { lowercaseHeaders[it.key.lowercase(Locale.ENGLISH)] = it.value }
            // A missing Vary gives an empty list; for Vary "Accept-Encoding, Origin" with request
            // "accept-encoding" -> "gzip", the key gains "accept-encoding:gzip,origin:" and the
            // headers gain forest-append-accept-encoding=gzip and forest-append-origin="".
            val varySet =
                lowercaseHeaders["vary"]?.trim()?.lowercase(Locale.ENGLISH)?.split(",")?.map { it.trim() } ?: emptyList()
            // The Vary value is stored back in normalized form: lowercased, trimmed, comma-joined.
            lowercaseHeaders["vary"] = varySet.joinToString(",")
            var isFirstAppend = true
            varySet.forEach { key ->
                if (!isFirstAppend) {
                    cacheKey.append(",")
                }
                val value = requestHeaders.getOrElse(key, { "" })
                cacheKey.append(key).append(':').append(value)
                lowercaseHeaders["forest-append-$key"] = value
                isFirstAppend = false
            }
            return lowercaseHeaders
        }

        /**
         * Store key for the pending file name that updateCache writes and createDiskCache reads.
         */
        fun getExpiredKey(cacheKey: String) = "${cacheKey}_expired_time"

        /**
         * Store key for the joined query parameters of a cache file.
         */
        fun getQueryKey(cacheKey: String) = "${cacheKey}_query"

        /**
         * Returns the lowercased text after the last dot in the URL path with a leading dot, e.g.
         * ".../b.JS?v=1" gives ".js"; a path with no dot, or a URL that fails to parse, gives "".
         */
        private fun getFileExtension(url: String): String {
            return runCatching { Uri.parse(url) }.getOrNull()?.let {
                val extension = it.path?.substringAfterLast('.', "")?.lowercase(Locale.ENGLISH) ?: ""
                return@let if (extension.isNotBlank()) ".$extension" else ""
            } ?: ""
        }

        private fun buildCacheKey(
            url: String,
            requestHeaders: Map<String, String>,
            responseHeaders: Map<String, String>
        ): Triple<String, Map<String, String>, Long> {
            // Key text is "url:" followed by the Vary pairs, so two requests differing only in
            // Vary-listed headers get different names.
            val keyBuilder = StringBuilder(url).apply { append(':') }
            val newHeaders = mergeVaryHeaders(requestHeaders, responseHeaders, keyBuilder)
            val expiredTime = ForestCacheUtils.parseExpiredTime(newHeaders)
            // Name shape is "<8 chars>-<expiredTime><ext>", e.g. "abcd1234-5000.js";
            // createDiskCache depends on the dash split into exactly two parts.
            var fileName = Md5Utils.stringToMd5(keyBuilder.toString()).substring(0..7)
            fileName += "-" + expiredTime + getFileExtension(url)
            // With a nonzero expiry, "forest_" is prefixed until the name is unused in the store;
            // an expiry of 0 reuses and overwrites an existing name.
            while (expiredTime != 0L && ForestCacheStore.exist(fileName)) {
                fileName = "forest_$fileName"
            }
            return Triple(fileName, newHeaders, expiredTime)
        }

        fun createHttpCache(
            httpResponse: ForestNetAPI.HttpResponse, forestDataProvider: ForestDataProvider
        ): HttpResponseCache {
            // Missing buffer, a buffer without cache support, or an empty buffer all raise
            // IllegalArgumentException; only the empty case is reported and releases the buffer
            // first.
            val buffer = forestDataProvider.forestBuffer ?: throw IllegalArgumentException(
                "no forest buffer found"
            )
            if (!buffer.supportCache()) {
                throw IllegalArgumentException("forest buffer not support cache")
            }
            if (buffer.size() == 0) {
                val exception = IllegalArgumentException("cache is invalid since the buffer size is 0")
                ForestLogger.reportError(
                    tag = "ResponseCache",
                    url = httpResponse.request.url,
                    throwable = exception,
                    needStackTrace = false,
                    buffer = buffer
                )
                buffer.release()
                throw exception
            }

            // 获取CacheFile和CacheKey
            val url = httpResponse.request.url
            val requestHeaders = httpResponse.request.headers ?: emptyMap()
            val (cacheFileName, newHeaders, expiredTime) = buildCacheKey(
                url, requestHeaders, httpResponse.responseHeaders
            )
            // An old file with the same name is deleted first so the sync writes a fresh copy; a
            // failed delete is ignored.
            var cacheFile = PolarisFileWrapper(CDNFetcher.directory, cacheFileName)
            runCatching { cacheFile.delete() }
            // A failed sync and a sync that reports success but leaves no file are distinct
            // failures; only the second is logged as a disk error.
            if (!buffer.syncToFile(cacheFile)) {
                val exception = IOException("create HTTP Cache file failed")
                throw exception
            } else if (!cacheFile.exists()) {
                val exception = IOException("cache file not exists after sync successfully")
                ForestLogger.reportError(tag = "ResponseCache", isDiskError = true, throwable = exception)
                throw exception
            }

            // 写入Header缓存，优化文件Header读取
            ForestCacheStore.put(cacheFileName, ForestCacheUtils.joinHeaders(newHeaders))

            // Query parameters are recorded only under optimizeCacheStructure; otherwise they stay
            // null and no query entry is written.
            var queryParams: Map<String, String>? = null
            val requestInfo = buffer.response.requestParams
            if (ForestExperiment.optimizeCacheStructure) {
                val isAll = requestInfo.ignoreAllQuery
                // ignoreAllQuery stores an empty map; otherwise every parameter not in
                // ignoredQueryKeys is kept, with a missing value stored as "".
                queryParams = if (isAll) emptyMap() else {
                    val blockedParams = requestInfo.ignoredQueryKeys ?: emptySet()
                    val uri = httpResponse.request.uri
                    uri.queryParameterNames.filter { !blockedParams.contains(it) }
                        .associateWith { UriUtils.getQueryParameter(uri, it) ?: "" }
                }
            }

            val currentHttpCache = HttpResponseCache(url, cacheFileName, expiredTime, cacheFile, queryParams)
            if (queryParams != null) {
                // 写入url参数
                ForestCacheStore.put(currentHttpCache.queryKey(), ForestCacheUtils.joinHeaders(queryParams))
            }
            // The live provider and merged headers are held weakly; after they are collected,
            // dataProvider reopens the file and responseHeaders reparses the store entry.
            currentHttpCache.weakDataProvider = WeakReference(forestDataProvider)
            currentHttpCache.weakResponseHeaders = WeakReference(newHeaders)

            return currentHttpCache
        }

        fun createDiskCache(
            url: String, cacheFilename: String, cleanIfInvalid: Boolean
        ): HttpResponseCache {
            LogUtils.d("ResponseCache", "[createDiskCache] url: $url")

            // 获取缓存文件和Meta
            val pureName = cacheFilename.substringBeforeLast('.')
            // The extension is dropped before splitting, so "abcd1234-5000.js" gives ["abcd1234",
            // "5000"].
            val splits = pureName.split('-')
            var cacheFile: File? = PolarisFileWrapper(CDNFetcher.directory, cacheFilename).takeIf {
                it.isFile
            }
            if (cacheFile == null) {
                throw IllegalArgumentException("ResponseCache [createDiskCache] cache not exists or not a file")
            }
            if (cacheFile.length() == 0L) {
                throw IllegalArgumentException("ResponseCache [createDiskCache] cache is invalid since the file length is 0")
            }

            // 获取缓存信息
            if (!ForestCacheStore.exist(cacheFilename)) {
                // The header entry written by createHttpCache must exist; a file without it is
                // rejected.
                throw IllegalArgumentException("ResponseCache [createDiskCache] repo not exists")
            }

            val queryCache = ForestCacheStore.get(getQueryKey(cacheFilename), null)
            // Unparseable query text is treated as absent.
            val queryParams: Map<String, String>? = queryCache?.runCatching {
                ForestCacheUtils.splitHeaders(this)
            }?.getOrNull()
            // 三段式文件名总是允许重命名，两段式由cleanIfInvalid决定
            var shouldRename = true
            // Two parts: the expiry comes from a pending name stored by updateCache if there is
            // one, else from the file name; e.g. file "abcd1234-5000.js" with pending
            // "ef567890-9000.js" gives expiry 9000 and target "ef567890-9000.js". Three parts:
            // "a-x-9000" becomes "a-9000" plus the extension.
            var (newCacheFileName, expiredTime) = when (splits.size) {
                2 -> {
                    val newFileName: String? = ForestCacheStore.get(getExpiredKey(cacheFilename), null)
                    var expiredTimeString: String? = null
                    if (newFileName != null) {
                        if (cleanIfInvalid) {
                            // Clearing the pending entry only when cleanIfInvalid is set leaves it
                            // for a later call otherwise.
                            ForestCacheStore.remove(getExpiredKey(cacheFilename))
                        }
                        expiredTimeString =
                            newFileName.substringBeforeLast('.').split('-')[1]
                    }
                    val expiredTime = expiredTimeString?.toLongOrNull() ?: splits[1].toLongOrNull()
                    ?: throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
                    shouldRename = cleanIfInvalid
                    (newFileName ?: cacheFilename) to expiredTime
                }

                3 -> {
                    val timeMs = splits[2].toLongOrNull()
                        ?: throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
                    "${splits[0]}-${timeMs}${getFileExtension(url)}" to timeMs
                }

                else -> throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
            }
            // This is a reference check: a two-part name with no pending entry returns the same
            // String instance and skips renaming, while the three-part branch always builds a new
            // string.
            if (newCacheFileName !== cacheFilename) {
                LogUtils.d(
                    "ResponseCache",
                    "[createDiskCache] cache key updated or lost, cache file: $cacheFilename, cache key: $newCacheFileName"
                )
                if (shouldRename) {
                    val newCacheFile = PolarisFileWrapper(cacheFile.parent, newCacheFileName)
                    // The header entry is read before the rename, so a missing entry aborts before
                    // the file is touched.
                    val repo = ForestCacheStore.get(cacheFilename, null) ?: throw IOException(
                        "ResponseCache [createDiskCache] no repo info found"
                    )
                    if (!ForestCacheUtils.renameFile(cacheFile, newCacheFile)) {
                        throw IOException("ResponseCache [createDiskCache] rename failed")
                    }
                    cacheFile = newCacheFile

                    // After the file moves, its header and query entries move to the new name and
                    // the old keys are removed.
                    ForestCacheStore.put(newCacheFileName, repo)
                    if (queryCache != null) {
                        ForestCacheStore.put(getQueryKey(newCacheFileName), queryCache)
                    }
                    ForestCacheStore.remove(cacheFilename)
                    ForestCacheStore.remove(getQueryKey(cacheFilename))
                } else {
                    // Without rename permission the old name is kept, but the expiry from the
                    // pending name still applies.
                    newCacheFileName = cacheFilename
                }
            }

            val cache = HttpResponseCache(url, newCacheFileName, expiredTime, cacheFile, queryParams)
            return cache
        }
    }

    /**
     * Starts true and is only ever set false, by invalidate or when checkCacheValid finds the file
     * gone.
     */
    @Volatile
    private var valid: Boolean = true

    /**
     * Assigning mirrors the value to the store under the query key; null removes that entry.
     */
    var headers: Map<String, String>? = headers
        set(value) {
            field = value
            val queryKey = queryKey()
            if (value == null) {
                ForestCacheStore.remove(queryKey)
            } else {
                ForestCacheStore.put(queryKey, ForestCacheUtils.joinHeaders(value))
            }
        }

    /**
     * Changed only through scheduleRemoval, which updateCache calls.
     */
    var expiredTime: Long = expiredTime
        private set

    private var cachePool: ForestConcurrentStack<HttpResponseCache>? = null

    val pool: ForestConcurrentStack<HttpResponseCache>?
        get() = cachePool

    /**
     * Under removeMemoryCacheActive, a RemoveMemoryCacheTask runs at the expiry time, unless less
     * than five minutes remain, a past expiry included.
     */
    private fun scheduleRemoval(expiredTime: Long) {
        this.expiredTime = expiredTime
        if (ForestExperiment.removeMemoryCacheActive) {
            val delay = this.expiredTime - System.currentTimeMillis()
            if (delay < 5 * 60 * 1000L) {
                return
            }
            ForestThreadUtils.scheduleTask(
                RemoveMemoryCacheTask(url), delay
            )
        }
    }

    /**
     * Records the pool so invalidate can invalidate all of it, then pushes this instance onto it.
     */
    fun attachToPool(pool: ForestConcurrentStack<HttpResponseCache>) {
        this.cachePool = pool
        pool.push(this)
    }

    /**
     * The flag is cleared before the store entries for the file name are removed, so concurrent
     * readers stop serving it first.
     */
    fun invalidate(shouldClean: Boolean = true) {
        this.valid = false
        if (shouldClean) {
            this.cachePool?.invalidate(true)
        }
        LogUtils.i("ResponseCache", "[HttpResponseCache] invalidate cache: $cacheFileName")
        ForestCacheUtils.clearCache(cacheFileName)
    }

    /**
     * A held provider that is still valid returns true without checking the file; an invalid one
     * is dropped, and a missing file then marks the cache permanently invalid.
     */
    private fun checkCacheValid(): Boolean {
        if (!valid) {
            LogUtils.e("ResponseCache", "$cacheFileName is not valid")
            return false
        }
        weakDataProvider?.get()?.let {
            if (it.isValid()) {
                return true
            }
            weakDataProvider = null
        }
        if (!cacheFile.isFile) {
            ForestLogger.reportError(
                tag = "ResponseCache",
                isDiskError = true,
                message = "cache is corrupted",
                url = url,
                cacheFilePath = cacheFile.absolutePath,
                needStackTrace = false
            )
            valid = false
            return false
        }
        return this.valid
    }

    val hasDataProvider
        get() = weakDataProvider?.get() != null

    /**
     * An entry whose provider buffer is still loaded and unreleased never counts as expired, nor
     * does an already invalid one.
     */
    val isExpired
        get() = valid && !isDataProviderAlive && System.currentTimeMillis() > expiredTime

    private val isDataProviderAlive
        get() = weakDataProvider?.get()?.let {
            val buffer = it.forestBuffer
            return@let buffer != null && buffer.isLoaded() && buffer.isReleased() == false
        } ?: false

    val isValid
        get() = checkCacheValid()

    private var weakResponseHeaders: WeakReference<Map<String, String>>? = null

    /**
     * Double-checked under a lock on the file name: a second weak-reference read inside the lock
     * avoids parsing the store entry twice.
     */
    val responseHeaders
        get() = if (!checkCacheValid()) null else weakResponseHeaders?.get() ?: synchronized(
            cacheFileName
        ) {
            weakResponseHeaders?.get()
                ?: ForestCacheStore.get(
                    cacheFileName, null
                )?.let {
                    ForestCacheUtils.splitHeaders(it).also { parsed ->
                        weakResponseHeaders = WeakReference(parsed)
                    }
                }
        }

    private var weakDataProvider: WeakReference<ForestDataProvider>? = null

    /**
     * Same double-check under a lock on cacheFile; when no valid provider is held, a
     * FileDataProvider is opened on the file and kept weakly.
     */
    val dataProvider
        get() = if (!checkCacheValid()) null else weakDataProvider?.get() ?: synchronized(cacheFile) {
            weakDataProvider?.get()?.takeIf {
                it.isValid()
            } ?: cacheFile.takeIf { it.isFile }?.let {
                ForestDataProvider(FileDataProvider(it)).also { provider ->
                    weakDataProvider = WeakReference(provider)
                }
            }
        }

    val validCacheFile: File?
        get() = if (!checkCacheValid()) null else cacheFile

    /**
     * The file is not renamed here: new headers go under the current name, the newly computed name
     * goes under the expired key for createDiskCache to apply later, and removal is then
     * rescheduled.
     */
    fun updateCache(
        url: String?,
        requestHeaders: Map<String, String>,
        responseHeaders: Map<String, String>,
        dataProvider: ForestDataProvider
    ) {
        weakDataProvider = WeakReference(dataProvider)
        val (newCacheFileName, newHeaders, expiredTime) = buildCacheKey(
            url ?: this.url, requestHeaders, responseHeaders
        )
        weakResponseHeaders = WeakReference(newHeaders)
        ForestCacheStore.put(cacheFileName, ForestCacheUtils.joinHeaders(newHeaders))
        ForestCacheStore.put(expiredKey(), newCacheFileName)
        scheduleRemoval(expiredTime)
    }

    private fun expiredKey(): String = getExpiredKey(cacheFileName)
    private fun queryKey(): String = getQueryKey(cacheFileName)
}
