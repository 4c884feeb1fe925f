/*
 * Converts an HTTP body into an input stream for the next step. It opens the body's stream and
 * passes it through directly only when nothing needs caching, bytes, a file or a buffer. Otherwise
 * it wraps the stream in a CacheEntry. That entry's download listener, on success, builds a
 * ResponseCache file on the main thread and records its path and expiry. The listener shares two
 * atomics, isBuffering and expiredTime, with the returned StreamSource's validator and clone
 * filter, which use them to decide whether the result may still be used or cloned.
 */
package app.resource

import app.buffer.BufferListener
import app.fetch.CloneFilter
import app.fetch.DataSource
import app.fetch.StreamSource
import app.fetch.Validator
import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import app.buffer.StreamDataProvider
import app.log.ChainReporter
import utils.LogEvent
import logging.Logger2
import resource.fetch.HttpBody
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import app.provider.HttpResponseProvider
import app.util.MainThreadExecutor
import com.bytedance.forest.chain.fetchers.CDNFetcher
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class ResponseToStreamProcessor(
    private val responseProvider: HttpResponseProvider
) : BaseConverter<HttpBody, InputStream>(HttpBody::class.java, InputStream::class.java) {
    override val reusePolicy: ReusePolicy
        get() = ReusePolicy.NO_REUSE
    override val isReusable: Boolean
        get() = true
    override val isCacheable: Boolean
        get() = true
    override val name: String = "HTTPResponse2Stream"

    override fun convert(
        inputData: DataSource<HttpBody>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        // Any failure while opening the body stream becomes null, which is recorded as cdn error 7
        // and ends the conversion with a null result.
        val inputStream: InputStream? = kotlin.runCatching { inputData.data.openStream() }.getOrNull()
        if (inputStream == null) {
            response.errorInfo.setError("cdn", 7, "cannot get input stream")
            callback(null)
            return
        }

        val request = response.request

        // 缓存
        var cacheEntity: ResponseCache? = null
        // Three states shared with the validator and clone filter: null means no buffer
        // (pass-through or failed setup), true means the download is in progress, and false means
        // it finished.
        val isBuffering = AtomicReference<Boolean?>(null)
        // Expiry in epoch milliseconds. It stays null, read as 0 and so already past, until a
        // download succeeds. It is then Long.MAX_VALUE until a cache file supplies its own expiry.
        val expiredTime = AtomicReference<Long?>(null)

        // Pass-through needs all of these to be absent: CDN caching with a cacheable body, memory
        // caching, a requested or ongoing ByteArray or File type, and requiresBuffer(). Example: a
        // request whose type is File always takes the buffered branch.
        val resultStream: InputStream = if (!(request.enableCDNCache && inputData.data.isCacheable) &&
            !request.enableMemoryCache &&
            request.type !in listOf(ByteArray::class.java, File::class.java)
            && !requiresBuffer()
            && !ongoingTypes.any { it == ByteArray::class.java || it == File::class.java }
        ) {
            CDNFetcher.c(inputData.data.request)
            inputStream
        } else {
            // Any exception while setting up the buffer resets isBuffering to null and falls back
            // to the raw body stream.
            kotlin.runCatching {
                val buffer = CacheEntry(object : StreamDataProvider {
                    override fun isAvailable(): Boolean = true

                    // Blocks the calling thread until the provider's callback delivers a clone. A
                    // clone whose data is not an InputStream is closed and null is returned.
                    override fun openStream(): InputStream? {
                        val latch = CountDownLatch(1)
                        var clone: DataSource<*>? = null
                        responseProvider.provideData(response) {
                            clone = it
                            latch.countDown()
                        }
                        latch.await()

                        (clone?.data as? InputStream)?.let { return it }
                        kotlin.runCatching { clone?.close2() }
                        return null
                    }
                }, response, inputStream)
                // The buffer is registered on the response and its info recorded in the chain
                // metrics before anything reads from it.
                response.resetBuffer(buffer)
                chain.metrics.recordBuffer(response.bufferInfo)
                isBuffering.set(true)
                // The listener holds the response and chain only weakly, so it does not keep them
                // reachable, and either may be gone by the time it runs.
                val weakRef = WeakReference(response)
                val weakChain = WeakReference(chain)
                buffer.onDownloadListener(object : BufferListener {
                    override fun onDownloadSuccess(forestBuffer: CacheEntry) {
                        expiredTime.set(Long.MAX_VALUE)
                        isBuffering.set(false)
                        CDNFetcher.c(inputData.data.request)

                        // File creation is posted to the main thread and the check is repeated
                        // under the buffer's lock. StreamToFileProcessor locks the same buffer, so
                        // a file it made in the meantime is not made twice.
                        if (forestBuffer.isAvailable && forestBuffer.file == null) {
                            MainThreadExecutor.execute {
                                synchronized(forestBuffer) {
                                    if (forestBuffer.isAvailable && forestBuffer.file == null) {
                                        kotlin.runCatching {
                                            val entity: ResponseCache =
                                                ResponseCache.create(
                                                    inputData.data,
                                                    ProviderHolder(forestBuffer)
                                                )
                                            expiredTime.set(entity.expiredTime)
                                            forestBuffer.request.filePath = entity.file.absolutePath
                                            weakChain.get()?.metrics?.recordFile(forestBuffer.request.fileInfo)
                                            weakRef.get()?.filePath = entity.file.absolutePath
                                            cacheEntity = entity
                                            entity.applyCacheSettings(inputData.data.request.cacheSettings)
                                        }
                                    } else {
                                        ChainReporter.report { LogEvent(name, "process", "file already generated") }
                                    }
                                }
                            }
                        } else {
                            ChainReporter.report { LogEvent(name, "process", "file already generated") }
                        }
                    }
                })
                // The result is the buffer's own stream, not the raw body stream.
                buffer.openStream()
            }.onFailure {
                isBuffering.set(null)
            }.getOrNull() ?: inputStream
        }

        // 生成用于结果的新流
        val inputStream2 = StreamSource(resultStream)
        // Valid while downloading or before expiry. Example: pass-through leaves both atomics
        // null, so now is compared with 0 and the stream is invalid.
        inputStream2.setValidator(object : Validator {
            override val isValid: Boolean
                get() = isBuffering.get() == true || System.currentTimeMillis() < (expiredTime.get() ?: 0L)
        })
        inputStream2.setCloneFilter(object : CloneFilter {
            // Cloning is allowed once the download has finished. Otherwise it needs a thread other
            // than the main one and a request that is neither onlyLocal nor disableCDN;
            // pass-through falls under this second rule.
            override fun accepts(response: ResourceResponse): Boolean {
                val isMainThread = MainThreadExecutor.isMainThread()
                val canClone = isBuffering.get() == false ||
                        !(isMainThread || response.request.onlyLocal || response.request.disableCDN)
                // A refusal on the main thread is also logged as an error with a stack trace.
                // Every refusal is reported and added to the response's log.
                if (!canClone && isMainThread) {
                    val t = RuntimeException("clone net stream on main thread")
                    Logger2.e("HTTPResponse2StreamProcessor", "clone", "clone net stream on main thread", t)
                }
                if (!canClone) {
                    val event = LogEvent(
                        "HTTPResponse2StreamProcessor",
                        "clone",
                        "cannot clone net stream, isMainThread: $isMainThread, onlyLocal: ${response.request.onlyLocal}, disableCDN: ${response.request.disableCDN}"
                    )
                    ChainReporter.report { event }
                    response.addLog(event)
                }
                return canClone
            }
        })
        // Past the open check the callback always receives a stream; only a failed open yields
        // null.
        callback(inputStream2)
    }

    companion object
}
