/*
 * Turns an HTTP response into an InputStream result for the processing chain, and can route the
 * network stream through a ForestBuffer that later writes an HTTP cache file. process reads the
 * response stream and decides whether buffering is needed. It then hands the callback a
 * StreamResult over either the buffer's stream or the raw stream. Two atomic references, pending
 * and expiredTime, are shared with the buffer's completion callback and drive the result's
 * validity check and clone guard, so whether a result can be reused depends on how far buffering
 * and cache creation have progressed.
 */
package com.bytedance.forest.chain.processors

import cg.BufferListener
import cg.ProcessResult
import cg.StreamResult
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.chain.providers.HTTPResponseProvider
import com.bytedance.forest.model.ForestNetAPI.HttpResponse
import com.bytedance.forest.model.ForestRequest
import com.bytedance.forest.model.HttpResponseCache
import com.bytedance.forest.model.provider.ForestBuffer
import dg.DataProcessor
import dg.ReuseStrategy
import ig.BufferCallbackListener
import mg.BufferSource
import mg.CacheEntry
import sg.ForestLogHelper
import sg.ForestLogger
import sg.ForestThreadUtils
import utils.LogEvent
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Uses responseProvider only to fetch the response a second time when the buffer asks to reopen
 * its source.
 */
class HTTPResponse2StreamProcessor(
    private val responseProvider: HTTPResponseProvider
) : DataProcessor<HttpResponse, InputStream>(
    HttpResponse::class.java,
    InputStream::class.java
) {
    override val name: String = "HTTPResponse2Stream"

    override val isReusable: Boolean = true

    override val reuseStrategy: ReuseStrategy = ReuseStrategy.NO_REUSE

    override fun process(
        inputData: ProcessResult<HttpResponse>,
        response: ForestRequest,
        ongoingTypes: List<Class<*>>,
        callback: (ProcessResult<InputStream>?) -> Unit
    ) {
        val httpResponse = inputData.data
        // Any exception from inputStream() is treated like a null stream: the failure is logged,
        // the callback receives null, and no result object is built.
        val responseStream = runCatching { httpResponse.inputStream() }.getOrNull() ?: run {
            response.logger.log(
                "cdn",
                7,
                "cannot get input stream"
            )
            callback.invoke(null)
            return
        }
        val request = response.fetchRequest
        var cache: HttpResponseCache? = null
        // Holds one of three states: null means there is no buffer (it was never created or its
        // creation threw), true means the buffer is still filling, and false means its success
        // callback has run.
        val pending = AtomicReference<Boolean?>(null)
        // Expiry in epoch milliseconds, read by the validity check. Null counts as 0, so a result
        // without a buffer never passes on time alone.
        val expiredTime = AtomicReference<Long?>(null)
        // The network stream is wrapped in a buffer only when some consumer needs the full content.
        val outputStream = if (request.enableCDNCache && inputData.data.canUseCache()
            || request.enableMemoryCache
            || request.responseClass == ByteArray::class.java
            || request.responseClass == File::class.java
            || shouldSkipCDN()
            || ongoingTypes.firstOrNull { it == ByteArray::class.java || it == File::class.java } != null
        ) {
            runCatching {
                ForestBuffer(
                    object : BufferSource {
                        override fun canRead(): Boolean {
                            return true
                        }

                        // Requests the response again and blocks until the provider delivers it.
                        override fun openStream(): InputStream? {
                            // The latch makes this call synchronous even when the provider answers
                            // on another thread. await has no timeout, so it waits until the
                            // provider invokes its callback.
                            val latch = CountDownLatch(1)
                            var listener: ProcessResult<*>? = null
                            responseProvider.provideData(response) {
                                listener = it
                                latch.countDown()
                            }
                            latch.await()
                            // A result whose data is not an InputStream is released, with errors
                            // from release ignored, and is reported as null.
                            return listener?.data as? InputStream ?: run {
                                runCatching {
                                    listener?.release()
                                }
                                null
                            }
                        }
                    },
                    response,
                    responseStream
                ).run {
                    // The buffer is registered and pending is raised before the callback is
                    // attached, so a result checked before completion stays valid.
                    response.setBuffer(this)
                    chain.params.setEngine(response.engine)
                    pending.set(true)
                    // Weak references keep the background cache task from holding the chain and
                    // the request alive.
                    val chainRef = WeakReference(chain)
                    val responseRef = WeakReference(response)
                    addCallback(object : BufferCallbackListener {
                        override fun onSuccess(forestBuffer: ForestBuffer) {
                            // This is set before the readability check, so a finished buffer
                            // counts as unexpired until the cache step, if it runs, replaces the
                            // value with the cache entry's expiry.
                            expiredTime.set(Long.MAX_VALUE)
                            pending.set(false)
                            CDNFetcher.onHTTPRequestFinish(httpResponse.cdnInfo)
                            if (!forestBuffer.canRead() || forestBuffer.error != null) {
                                ForestLogger.log {
                                    LogEvent(
                                        tag = name,
                                        type = "process",
                                        message = "file already generated"
                                    )
                                }
                                return
                            }
                            // Cache file creation runs off the calling thread. Locking on the
                            // buffer and checking again covers any change to its state between the
                            // first check and this task.
                            ForestThreadUtils.execute(runnable = {
                                synchronized(forestBuffer) {
                                    if (!forestBuffer.canRead() || forestBuffer.error != null) {
                                        ForestLogger.log {
                                            LogEvent(
                                                tag = name,
                                                type = "process",
                                                message = "file already generated"
                                            )
                                        }
                                        return@execute
                                    }
                                    runCatching {
                                        HttpResponseCache.createHttpCache(
                                            httpResponse,
                                            entry = CacheEntry(forestBuffer)
                                        ).also {
                                            // For example, an expiry already in the past makes the
                                            // validity check fail from this point on, because
                                            // pending is already false.
                                            expiredTime.set(it.expiredTime)
                                            forestBuffer.fileBuffer.setFilePath(it.cacheFile.absolutePath)
                                            val c = chainRef.get()
                                            c?.params?.setMimeType(forestBuffer.fileBuffer.mimeType)
                                            responseRef.get()?.setCachePath(it.cacheFile.absolutePath)
                                            cache = it
                                            it.attachToPool(httpResponse.cdnInfo.pool)
                                        }
                                    }
                                }
                            })
                        }
                    })
                    // The whole expression evaluates to this stream from the buffer, which
                    // replaces the raw network stream in the result.
                    openStream()
                }
            }.onFailure {
                // If building the buffer or opening its stream throws, pending goes back to null
                // and outputStream becomes null, so the raw stream is used instead.
                pending.set(null)
            }.getOrNull()
        } else {
            // Without buffering, the request is reported as finished right away, because no buffer
            // callback will do it.
            CDNFetcher.onHTTPRequestFinish(httpResponse.cdnInfo)
            null
        }
        val result = StreamResult(outputStream ?: responseStream).apply {
            setValidityCheck {
                // The result is valid while buffering is in progress or before the expiry. With no
                // buffer, pending is null and the expiry reads as 0, so the check is false.
                pending.get() == true || System.currentTimeMillis() < (expiredTime.get() ?: 0)
            }
            setCloneGuard(object : BufferListener {
                override fun canClone(forestRequest: ForestRequest): Boolean {
                    val isMainLooper = ForestThreadUtils.isMainThread()
                    // Cloning is allowed once the buffer has finished. Otherwise it is allowed
                    // only off the main thread, for requests that may still use the network
                    // (neither onlyLocal nor disableCDN).
                    val success =
                        pending.get() == false || (!isMainLooper && !forestRequest.fetchRequest.onlyLocal && !forestRequest.fetchRequest.disableCDN)
                    // On the main thread, a refusal is also reported as an error with a stack
                    // trace.
                    if (!success && isMainLooper) {
                        ForestLogHelper.e(
                            "HTTPResponse2StreamProcessor",
                            "clone",
                            "clone net stream on main thread",
                            RuntimeException("clone net stream on main thread")
                        )
                    }
                    if (!success) {
                        val event = LogEvent(
                            tag = "HTTPResponse2StreamProcessor",
                            type = "clone",
                            message = "cannot clone net stream, isMainThread: $isMainLooper, onlyLocal: ${forestRequest.fetchRequest.onlyLocal}, disableCDN: ${forestRequest.fetchRequest.disableCDN}"
                        )
                        ForestLogger.log {
                            event
                        }
                        // The event is stored on the request as well as logged, so callers can see
                        // why cloning was refused.
                        forestRequest.addLogEvent(event)
                    }
                    return success
                }
            })
        }
        callback.invoke(result)
    }

    override val isMainThreadSafe: Boolean = true

    companion object
}
