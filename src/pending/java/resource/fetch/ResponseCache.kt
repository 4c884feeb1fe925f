/*
 * Keeps one HTTP response as a file in the CDN cache directory, plus CacheStore entries:
 * serialized headers under the cache key, an optional query map under the _query key and, after
 * update, a newer key under the _expired_time key. createFromResponse writes a fresh entry from a
 * response buffer. createDiskCache rebuilds an entry from a file name found on disk, renaming the
 * file when the stored key has moved on. Headers and the data provider are held through weak
 * references and reloaded on demand under a lock. Every accessor first checks validity, which
 * invalidate() or a vanished file turns off for good.
 */
package resource.fetch

import android.net.Uri
import app.vellerio.FileMd5Utils.stringToMd5
import com.bytedance.forest.ForestLogger
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import forest.cache.ConcurrentStack
import app.buffer.FileDataProvider
import app.buffer.ProviderHolder
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.Locale
import logging3.CacheConfig
import logging3.CacheManager
import logging3.CacheSettings
import logging3.CacheStore
import logging.Logger2
import logging3.UriParams

class ResponseCache private constructor(
    val url: String,
    val cacheKey: String,
    expiredTime: Long,
    val file: File,
    queryMap: Map<String, String>?
) {
    // 判断条件：持有的provider还活着，文件还存在
    private val valid: Boolean
        get() {
            // Once invalidated the entry stays invalid, because nothing sets _valid back to true.
            if (!_valid) {
                Logger2.warn("ResponseCache", "$cacheKey is not valid")
                return false
            }
            // A live, available provider shows the data is reachable without checking the file; a
            // live but unavailable one is dropped so it is not reused.
            dataProvider?.get()?.let {
                if (it.isAvailable()) {
                    return true
                }
                dataProvider = null
            }
            // With no usable provider the backing file decides; a missing file is reported and
            // marks the entry invalid.
            if (!file.isFile) {
                ForestLogger.report("ResponseCache", null, null, true, "cache is corrupted", url, file.absolutePath, null, false, null, null, null, 0)
                this._valid = false
                return false
            }
            return _valid
        }

    /**
     * Volatile so that a write from one thread is seen by readers on others without a lock.
     */
    @Volatile
    private var _valid = true

    /**
     * Epoch milliseconds compared with System.currentTimeMillis(); only scheduleExpiry changes it
     * after construction.
     */
    var expiredTime: Long = expiredTime
        private set

    /**
     * Weak so the parsed headers can be collected; getHeaders reloads them from CacheStore when
     * cleared.
     */
    private var headersRef: WeakReference<Map<String, String>>? = null

    /**
     * Only a weak reference, so a caller of getDataProvider must hold the returned provider itself
     * or it may be collected.
     */
    private var dataProvider: WeakReference<ProviderHolder>? = null

    fun isProviderAlive() = dataProvider?.get() != null

    fun isExpired(): Boolean {
        // A provider whose buffer is still available and not released counts as busy, which keeps
        // the entry from being reported expired.
        val busy = dataProvider?.get()?.getBuffer()?.let {
            it.isAvailable() && !it.isReleased()
        } ?: false
        // With expiredTime 1000 and the clock at 1001 this is true, unless the entry is invalid or
        // busy.
        return _valid && !busy && System.currentTimeMillis() > expiredTime
    }

    fun isValid() = valid

    fun getHeaders(): Map<String, String>? {
        if (!valid) return null
        // Double-checked: a lock-free read of the weak cache, then a second read inside the lock
        // so only one caller deserializes.
        headersRef?.get()?.let {
            return it
        }
        synchronized(cacheKey) {
            headersRef?.get()?.let {
                return it
            }
            // Returns null when the store has no entry for the key; otherwise the deserialized map
            // is cached weakly.
            return CacheStore.get(cacheKey, null)?.let {
                CacheConfig.deserialize(it).apply {
                    headersRef = WeakReference(this)
                }
            }
        }
    }

    fun getDataProvider(): ProviderHolder? {
        if (!valid) return null
        // The fast path returns any live provider without checking isAvailable; the locked path
        // below does check it.
        dataProvider?.get()?.let {
            return it
        }
        synchronized(file) {
            dataProvider?.get()?.let {
                if (it.isAvailable()) return it
            }
            // Otherwise a new provider is opened over the backing file and kept weakly; null when
            // the file is gone.
            if (file.isFile) {
                return ProviderHolder(FileDataProvider(file)).apply {
                    dataProvider = WeakReference(this)
                }
            }
        }
        return null
    }

    fun getValidFile(): File? {
        if (!valid) return null
        return file
    }

    private var cachePool: ConcurrentStack<ResponseCache>? = null

    /**
     * Records the pool and pushes this entry onto it; invalidate later flags the same pool.
     */
    fun setCachePool(pool: ConcurrentStack<ResponseCache>) {
        cachePool = pool
        pool.push(this)
    }

    fun getCachePool(): ConcurrentStack<ResponseCache>? = cachePool

    /**
     * Marks the entry invalid first so later accessors return null, then optionally flags the pool
     * and asks CacheConfig to delete the entry for cacheKey.
     */
    fun invalidate(modifyCachePool: Boolean = true) {
        _valid = false
        if (modifyCachePool) {
            cachePool?.setPushed(true)
        }
        Logger2.info("ResponseCache", "[HttpResponseCache] invalidate cache: $cacheKey")
        CacheConfig.deleteFile(cacheKey)
    }

    /**
     * Recomputes the key from the new headers, stores the headers under the current cacheKey and
     * the new key under this key's _expired_time entry, where createDiskCache looks for it; the
     * cacheKey property itself does not change.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun update(url: String?, requestHeaders: Map<String, String>, responseHeaders: Map<String, String>, dataProvider: ProviderHolder) {
        this.dataProvider = WeakReference(dataProvider)
        computeCacheKey(url?: this.url, requestHeaders, responseHeaders).apply {
            headersRef = WeakReference(second)
            CacheStore.put(cacheKey, CacheConfig.serialize(second))
            CacheStore.put(this@ResponseCache.expiredKey, first)
            scheduleExpiry(third)
        }
    }

    private val expiredKey get() = toExpiredKey(cacheKey)

    private val queryKey get() = toQueryKey(cacheKey)

    /**
     * Stores the new expiry; with removeMemoryCacheActive on, it schedules removal of this url's
     * memory-cache entry on the main thread, but only when expiry is at least 300000 ms away, so
     * an expiry 60000 ms ahead schedules nothing.
     */
    private fun scheduleExpiry(value: Long) {
        this.expiredTime = value
        if (ForestExperiment.removeMemoryCacheActive) {
            val delay = expiredTime - System.currentTimeMillis()
            if (delay < 300000) {
                return
            }
            CacheSettings.MainThreadExecutor.postDelayed(
                CacheInvalidateTask(url), delay)
        }
    }

    /**
     * Setting it persists the map under the _query key, or removes that entry when set to null.
     */
    var queryMap: Map<String, String>? = queryMap
        set(value) {
            field = value
            if (value == null) {
                CacheStore.remove(queryKey)
            } else {
                CacheStore.put(queryKey, CacheConfig.serialize(value))
            }
        }

    /**
     * Posted with a delay by scheduleExpiry; removes the memory-cache entry built from the url and
     * a fixed suffix.
     */
    private class CacheInvalidateTask(private val key: String) : Runnable {
        override fun run() {
            CacheManager.getInstance().getMemoryCache().remove("$key-false-false")
        }
    }

    companion object Factory {
        fun toExpiredKey(cacheKey: String) = "${cacheKey}_expired_time"

        fun toQueryKey(cacheKey: String) = "${cacheKey}_query"

        /**
         * Lowercases response header names and sorts the Vary list, appending each varied request
         * header to cacheBuilder as key:value and copying it into the map with a forest-append-
         * prefix. For Vary "Origin, Accept" with request accept=json and no origin, the builder
         * gets "accept:json,origin:". Request headers are looked up by the lowercased name.
         */
        private fun normalizeHeaders(requestHeaders: Map<String, String>, responseHeaders: Map<String, String>, cacheBuilder: StringBuilder): Map<String, String> {
            val headers = HashMap<String, String>()
            responseHeaders.forEach { (key, value) -> headers[key.lowercase(Locale.ENGLISH)] = value }
            val vary = (headers["vary"]?.trim()?.lowercase(Locale.ENGLISH)?.split(",")?.map { it.trim() } ?: listOf()).sorted()
            // The vary entry is always written, as an empty string when the response had no Vary
            // header.
            headers["vary"] = vary.joinToString(",")
            var flag = true
            vary.forEach { key ->
                val value = requestHeaders[key] ?: ""
                if (!flag) cacheBuilder.append(",")
                cacheBuilder.append(key)
                cacheBuilder.append(':')
                cacheBuilder.append(value)
                headers["forest-append-$key"] = value
                flag = false
            }
            return headers
        }

        private fun getFileExtension(url: String): String {
            return kotlin.runCatching { Uri.parse(url) }.getOrNull()?.path?.substringAfterLast('.', "")?.lowercase(Locale.ENGLISH)?.run {
                if (isNotBlank()) {
                    return@run ".$this"
                }
                ""
            } ?: ""
        }

        @Throws(NoSuchAlgorithmException::class)
        private fun computeCacheKey(
            url: String,
            requestHeaders: Map<String, String>,
            responseHeaders: Map<String, String>
        ): Triple<String, Map<String, String>, Long> {
            // The seed is the URL, a colon, then the Vary pairs filled in by normalizeHeaders.
            val cacheBuilder = StringBuilder(url).append(':')
            val headers = normalizeHeaders(requestHeaders, responseHeaders, cacheBuilder)
            // The hash of the normalized headers serves both as the key's middle part and as the
            // returned expiry value.
            var expiredTime: Long = CacheConfig.hashOf(headers)
            val uid = stringToMd5(cacheBuilder.toString())
            // The key is the first eight MD5 hex chars, the hash and the extension: abcd1234, hash
            // 42 and a .js URL give abcd1234-42.js.
            var cacheKey: String = "${uid.substring(0, 8)}-${expiredTime}${getFileExtension(url)}"
            // keep prefixing until the key is not taken yet
            while (expiredTime != 0L && CacheStore.contains(cacheKey)) {
                // A taken key becomes forest_abcd1234-42.js, then forest_forest_abcd1234-42.js,
                // until it is free; a zero hash skips this check.
                cacheKey = "forest_$cacheKey"
            }
            return Triple(cacheKey, headers, expiredTime)
        }

        fun createFromResponse(httpResponse: ServiceStore.HttpResponse, forestDataProvider: ProviderHolder): ResponseCache {
            // Only buffers that support caching are accepted, and a missing buffer also throws.
            val forestBuffer = forestDataProvider.getBuffer()?.also {
                if (!it.supportsCache()) {
                    throw IllegalArgumentException("forest buffer not support cache")
                }
            } ?: throw IllegalArgumentException("no forest buffer found")

            // An empty buffer is reported and released here before the exception is thrown.
            if (forestBuffer.size() == 0) {
                val exception = IllegalArgumentException("cache is invalid since the buffer size is 0")
                ForestLogger.report("ResponseCache", null, null, null, null, httpResponse.getRequest().getUrl(), null, exception, false, null, forestBuffer, null, 0)
                forestBuffer.release()
                throw exception
            }

            // 1. calculate file name
            val url = httpResponse.getRequest().getUrl()
            val requestHeaders = httpResponse.getRequest().getHeaders() ?: mapOf()
            val responseHeaders = httpResponse.getResponseHeaders()
            val (cacheKey, headers, expiredTime) = computeCacheKey(url, requestHeaders, responseHeaders)
            val cacheFile = PolarisFileWrapper(CDNFetcher.getCacheDirectory(), cacheKey)

            // 2. try copy cache to local file
            kotlin.runCatching { cacheFile.delete() }
            // Any old file with this key was deleted above, ignoring errors. A failed sync, or a
            // file still missing afterwards, stops creation before any header entry is written.
            if (!forestBuffer.syncToFile(cacheFile)) {
                throw IOException("create HTTP Cache file failed")
            }
            if (!cacheFile.exists()) {
                val ex = IOException("cache file not exists after sync successfully")
                ForestLogger.report("ResponseCache", null, null, true, null, null, null, ex, false, null, null, null, 0)
                throw ex
            }
            // Headers are stored only after the file is confirmed present.
            CacheStore.put(cacheKey, CacheConfig.serialize(headers))

            // 3. create ResponseCache
            val disposeEvent = forestBuffer.getResponse().getRequest()
            // The map is null when optimizeCacheStructure is off and empty when the request skips
            // queries. Otherwise it holds every query parameter not listed in queryParams, in URI
            // order, with missing values as empty strings: ?a=1&t=2 with queryParams {t} gives
            // {a=1}.
            val queryMap: Map<String, String>? = if (!ForestExperiment.optimizeCacheStructure) {
                null
            } else if (disposeEvent.skipQuery) {
                mapOf()
            } else {
                val queryKeys = disposeEvent.queryParams ?: emptySet()
                val uri = httpResponse.getRequest().getUri()
                val map = linkedMapOf<String, String>()
                for (it in uri.queryParameterNames) {
                    if (queryKeys.contains(it)) continue
                    map[it] = UriParams.getQueryParameter(uri, it) ?: ""
                }
                map
            }
            // The new entry starts with the response's provider and headers attached weakly, so
            // nothing reloads while they live; the query map is persisted here because the
            // constructor does not store it.
            return ResponseCache(url, cacheKey, expiredTime, cacheFile, queryMap).apply {
                queryMap?.let { CacheStore.put(queryKey, CacheConfig.serialize(it)) }
                dataProvider = WeakReference(forestDataProvider)
                headersRef = WeakReference(headers)
            }
        }

        /**
         * Rebuilds an entry from a file name in the cache directory, which must name a non-empty
         * file that has a header entry in CacheStore. Three name parts give the expiry from the
         * third part and rebuild the key from the first part. Two parts take the expiry, and
         * possibly a newer key, from the _expired_time entry. Any other count throws.
         */
        @Throws(IOException::class)
        fun createDiskCache(url: String, cacheFilename: String, shouldUpdateFile: Boolean): ResponseCache {
            Logger2.debug("ResponseCache", "[createDiskCache] url: $url")
            // The extension is cut before splitting on '-', so abcd1234-42.js gives [abcd1234,
            // 42].
            val parts = cacheFilename.substringBeforeLast('.').split('-')
            var updateFile = true
            var file = PolarisFileWrapper(CDNFetcher.getCacheDirectory(), cacheFilename)
            if (!file.isFile) {
                throw IllegalArgumentException("ResponseCache [createDiskCache] cache not exists or not a file")
            }
            if (file.length() == 0L) {
                throw IllegalArgumentException("ResponseCache [createDiskCache] cache is invalid since the file length is 0")
            }
            if (!CacheStore.contains(cacheFilename)) {
                throw IllegalArgumentException("ResponseCache [createDiskCache] repo not exists")
            }

            var currentCacheKey: String
            val queryValue = CacheStore.get(toQueryKey(cacheFilename), null)
            val query = queryValue?.let {
                runCatching { CacheConfig.deserialize(it) }.getOrNull()
            }
            val expiredTime: Long
            if (parts.size == 3) {
                expiredTime = parts[2].toLongOrNull() ?:
                        // file name not valid
                        throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
                currentCacheKey = "${parts[0]}-${expiredTime}${getFileExtension(url)}"
            } else if (parts.size == 2) {
                val storedKey = CacheStore.get(toExpiredKey(cacheFilename), null)
                var storedExpiredTime: Long? = null
                if (storedKey != null) {
                    // The stored key is consumed only when the caller allows updating the file;
                    // its expiry is read from the stored key's second '-' part.
                    if (shouldUpdateFile) {
                        CacheStore.remove(toExpiredKey(cacheFilename))
                    }
                    storedExpiredTime = storedKey.substringBeforeLast('.')
                        .split('-')[1]
                        .toLongOrNull()
                }
                // Without a stored key the file name itself stays the key and the expiry comes
                // from its second part.
                currentCacheKey = storedKey ?: cacheFilename
                expiredTime = storedExpiredTime ?: parts[1].toLongOrNull() ?:
                        // file name not valid
                        throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
                // The three-part case always tries to rename; the two-part case renames only when
                // shouldUpdateFile is set.
                updateFile = shouldUpdateFile
            } else {
                throw IllegalArgumentException("ResponseCache [createDiskCache] file name not valid")
            }
            if (currentCacheKey != cacheFilename) {
                Logger2.debug(
                    "ResponseCache",
                    "[createDiskCache] cache key updated or lost, cache file: $cacheFilename, cache key: $currentCacheKey"
                )
                // Renaming moves the file to the new key and moves the header and query entries
                // with it, removing the old ones. A missing header entry or a failed rename throws
                // an IOException. With renaming off, the old file name stays the key.
                if (updateFile) {
                    // cache repo exists but cache file has been changed
                    // or not match the cache key
                    val newFile = PolarisFileWrapper(file.parent, currentCacheKey)
                    val oldHeader = CacheStore.get(cacheFilename, null)
                        ?: // no header found in store
                        throw IOException("ResponseCache [createDiskCache] no repo info found")
                    if (CacheConfig.renameFile(file, newFile)) {
                        CacheStore.put(currentCacheKey, oldHeader)
                        queryValue?.let { CacheStore.put(toQueryKey(currentCacheKey), it) }
                        CacheStore.remove(cacheFilename)
                        CacheStore.remove(toQueryKey(cacheFilename))
                        file = newFile
                    } else {
                        throw IOException("ResponseCache [createDiskCache] rename failed")
                    }
                } else {
                    currentCacheKey = cacheFilename
                }
            }
            // The loaded entry has no provider or headers attached yet; both load lazily from the
            // file and the store.
            return ResponseCache(url, currentCacheKey, expiredTime, file, query)
        }
    }
}
