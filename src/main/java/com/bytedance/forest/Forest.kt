package com.bytedance.forest

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import app.fetch.ByteArraySource
import app.fetch.DataSource
import app.fetch.FileSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import resloader.GeckoResLoader
import resource.fetch.ResourceCredit
import resource.fetch.ResourceRequest
import resource.fetch.ResourceResponse
import resource.fetch.ResourceState
import resource.fetch.getCacheOrder
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The resource fetch engine: a url is fetched from the first of its sources, in the cache order,
 * that has it: the memory cache (when the request enables it), the offline (gecko) packages that
 * [config] points at (a local file url is a file of them), the app's bundled (builtin) packages
 * under the assets' offline/, then the network (cdn). A url after one of the config's gecko
 * prefixes names its package path (channel/bundle), unless the request names its own. A request
 * in a session (its sessionId) keeps what it fetched for the session's other requests until the
 * session is closed.
 */
class Forest(application: Application, val config: a_2) {
    init {
        app = application
    }

    private class Cached(val bytes: ByteArray, val from: String, val fetchedAt: Long)

    private val memory = object : LruCache<String, Cached>(MEMORY_CACHE_BYTES) {
        override fun sizeOf(key: String, value: Cached): Int = value.bytes.size
    }

    private val sessions = ConcurrentHashMap<String, ConcurrentHashMap<String, Cached>>()

    /** Fetches [url] on the calling thread. */
    fun fetchSync(url: String, params: RequestParams): ResourceResponse {
        val response = ResourceResponse(ApiFactory.createResponse(url, this, params, false))
        response.markRequested(System.currentTimeMillis())
        for (fetcher in getCacheOrder()) {
            val failure = try {
                fetchFrom(fetcher, url, params, response)
            } catch (e: Exception) {
                e.toString()
            }
            if (response.isSuccessful) break
            failure?.let { response.recordError(fetcher, it) }
        }
        return response
    }

    /**
     * Fetches what [request] asks for on the calling thread (a request of no resource group):
     * null when the request was cancelled before it got its resource.
     */
    fun fetchSync(request: ResourceRequest): ResourceResponse? {
        request.startFetching()
        if (request.status != ResourceState.FETCHING) return null
        val response = fetchSync(request.url, request.requestParams)
        response.request.resourceResponse = request
        if (request.status == ResourceState.CANCELED) return null
        request.finish()
        return response
    }

    /** A request for [url] that fetches when it is prepared; null when [url] can't be fetched. */
    fun createSyncRequest(url: String, params: RequestParams): ResourceRequest? =
        if (checkParams(url, params)) ResourceRequest(params, url, this) else null

    /** Whether the request can be fetched: [url] names something, or the params name an offline package file. */
    fun checkParams(url: String, params: RequestParams): Boolean =
        url.isNotBlank() || (!params.channel.isNullOrEmpty() && !params.bundle.isNullOrEmpty())

    /** A response for a request with [params] that takes another request's [reused] result, held by [credit]. */
    fun reuseResponse(reused: ResourceResponse, credit: ResourceCredit?, params: RequestParams, time: Long): ResourceResponse =
        ResourceResponse(ApiFactory.createResponse(reused.request.url, this, params, false)).apply {
            markRequested(time)
            reuse(reused)
            this.credit = credit
            isReusedFromMemory = true
        }

    /** Hands [response] to [callback]: on the main thread when the request came from it, else on this thread. */
    fun triggerCallback(fromMainThread: Boolean, callback: ((ResourceResponse) -> Unit)?, response: ResourceResponse) {
        callback ?: return
        if (fromMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { callback(response) }
        } else {
            callback(response)
        }
    }

    /** Fetches [url] on a worker thread; [callback] gets the response there. */
    fun fetchAsync(url: String, params: RequestParams, callback: (ResourceResponse) -> Unit) {
        executor.execute { callback(fetchSync(url, params)) }
    }

    /** Drops what the session [sessionId] kept. */
    fun closeSession(sessionId: String) {
        sessions.remove(sessionId)
    }

    /** Null once [response] has the resource, else why [fetcher] could not give it. */
    internal fun fetchFrom(fetcher: String, url: String, params: RequestParams, response: ResourceResponse): String? {
        val uri = Uri.parse(url)
        return when (fetcher) {
            "memory" -> {
                // The memory holds bytes only: a request for a local file looks further.
                if (params.needLocalFile && !params.loadToMemory) return "memory holds no file"
                val cached = params.sessionId?.let { sessions[it]?.get(url) }
                    ?: (if (params.enableMemoryCache) memory.get(url) else null) ?: return "not cached"
                response.succeed("memory", cached.from, ByteArraySource(cached.bytes), null, fetchedAt = cached.fetchedAt)
                null
            }
            "gecko" -> {
                var version: Long? = null
                val file = if (uri.scheme == "file" || url.startsWith("/")) {
                    File(uri.path ?: url)
                } else {
                    val path = packagePath(url, params) ?: return "no package path"
                    val root = config.geckoConfig.rootPath.takeIf { it.isNotEmpty() } ?: return "offline packages disabled"
                    val accessKey = params.accessKey ?: config.accessKey
                    GeckoResLoader(app, accessKey, File(root)).fileOf(path)?.also {
                        // The package's version is the directory under its channel that holds the file.
                        val channelDir = File(File(root, accessKey), path.substringBefore('/'))
                        version = it.relativeTo(channelDir).path.substringBefore(File.separatorChar).toLongOrNull()
                    }
                }
                if (file == null || !file.isFile) return "file not found"
                val data = if (params.loadToMemory) ByteArraySource(file.readBytes()) else FileSource(file)
                deliver(response, url, params, "gecko", data, file.absolutePath, version)
            }
            "builtin" -> {
                if (params.disableBuiltin) return "builtin disabled"
                val path = if (uri.scheme == "asset") {
                    uri.path?.trimStart('/') ?: return "no asset path"
                } else {
                    "$BUILTIN_DIR/" + (packagePath(url, params) ?: return "no package path")
                }
                val bytes = app.assets.open(path).use { it.readBytes() }
                deliver(response, url, params, "builtin", ByteArraySource(bytes), path)
            }
            "cdn" -> {
                if (params.onlyLocal) return "only local sources asked"
                if (params.disableCdn) return "cdn disabled"
                if (uri.scheme != "http" && uri.scheme != "https") return "not a network url"
                val connection = URL(url).openConnection() as HttpURLConnection
                val bytes = try {
                    connection.connectTimeout = TIMEOUT_MS
                    connection.readTimeout = TIMEOUT_MS
                    if (connection.responseCode !in 200..299) return "http ${connection.responseCode}"
                    connection.inputStream.use { it.readBytes() }
                } finally {
                    connection.disconnect()
                }
                if (params.needLocalFile && !params.loadToMemory) {
                    val file = File(File(app.cacheDir, "forest"), Integer.toHexString(url.hashCode()))
                    file.parentFile?.mkdirs()
                    file.writeBytes(bytes)
                    deliver(response, url, params, "cdn", FileSource(file), file.absolutePath)
                } else {
                    deliver(response, url, params, "cdn", ByteArraySource(bytes), null)
                }
            }
            else -> "unknown fetcher"
        }
    }

    private fun deliver(
        response: ResourceResponse, url: String, params: RequestParams, from: String, data: DataSource<*>, path: String?,
        version: Long? = null
    ): String? {
        val sessionId = params.sessionId
        val now = System.currentTimeMillis()
        if (params.enableMemoryCache || sessionId != null) {
            val bytes = (data.data as? ByteArray) ?: (data.data as? File)?.readBytes()
            bytes?.let {
                if (params.enableMemoryCache) memory.put(url, Cached(it, from, now))
                if (sessionId != null) sessions.getOrPut(sessionId) { ConcurrentHashMap() }[url] = Cached(it, from, now)
            }
        }
        response.succeed(from, from, data, path, version, now)
        return null
    }

    /** The package path (channel/bundle) of [url]: the request's own, or the url's after a gecko prefix. */
    private fun packagePath(url: String, params: RequestParams): String? {
        val channel = params.channel
        val bundle = params.bundle
        if (!channel.isNullOrEmpty() && !bundle.isNullOrEmpty()) return "$channel/${bundle.trimStart('/')}"
        val prefix = config.geckoPrefixes.firstOrNull { it.isNotEmpty() && url.startsWith(it) } ?: return null
        return url.removePrefix(prefix).substringBefore('?').trimStart('/').takeIf { it.contains('/') }
    }

    companion object {
        /** The application the engine reads its assets and cache directory from. */
        @JvmStatic
        lateinit var app: Application

        /** Whether the resource groups report their load counts to the monitor. */
        @JvmStatic
        @Volatile
        var supportMonitorMemory: Boolean = false

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private const val BUILTIN_DIR = "offline"
        private const val MEMORY_CACHE_BYTES = 8 * 1024 * 1024
        private const val TIMEOUT_MS = 20_000

        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "forest-fetch").apply { isDaemon = true }
        }
    }
}
