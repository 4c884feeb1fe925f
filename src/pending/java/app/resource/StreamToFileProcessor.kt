/*
 * Turns a buffered input stream into a cache file. It takes the CacheEntry behind the stream and
 * ends with null if the stream is not one of the two buffer-backed kinds. A buffer that already
 * has a file is returned at once. Otherwise, under the buffer's lock, it checks again and then
 * creates a ResponseCache from the HTTP body, applies cache settings, and returns the file with an
 * expiry validator. The input stream is closed on each of these paths.
 */
package app.resource

import app.fetch.DataSource
import app.fetch.FileSource
import app.fetch.Validator
import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import app.log.ChainReporter
import utils.LogEvent
import logging.Logger2
import resource.fetch.HttpBody
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import app.stream.BufferInputStream
import app.stream.ForestInput
import java.io.File
import java.io.InputStream

class StreamToFileProcessor(
    private val httpResponse: HttpBody
) : BaseConverter<InputStream, File>(InputStream::class.java, File::class.java) {
    override val reusePolicy: ReusePolicy
        get() = ReusePolicy.REGISTER_CALLBACK
    override val isReusable: Boolean
        get() = true
    override val isCacheable: Boolean
        get() = true

    override val name: String = "HTTPStream2File"

    override fun convert(
        inputData: DataSource<InputStream>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<File>?) -> Unit
    ) {

        // Only BufferInputStream or ForestInput carry a buffer; any other input is closed and the
        // callback gets null.
        val forestBuffer: CacheEntry = (inputData.data as? BufferInputStream)?.bytes
            ?: (inputData.data as? ForestInput)?.provider?.buffer
            ?: run {
            Logger2.d(name, "process", "stream is not as expected of ForestInputStream, url: ${response.request.url}")
            inputData.runCatching { close2() }
            callback(null)
            return
        }

        response.resetBuffer(forestBuffer)
        chain.metrics.recordBuffer(response.bufferInfo)
        // This check runs without the lock. It is repeated inside synchronized because the other
        // processor may be writing the file under the same lock.
        forestBuffer.file?.let {
            ChainReporter.report { LogEvent(name, "process", "file already generated without waiting") }
            response.filePath = it.absolutePath
            inputData.runCatching { close2() }
            callback(FileSource(it))
            return
        }
        synchronized(forestBuffer) {
            forestBuffer.file?.let {
                ChainReporter.report { LogEvent(name, "process", "file generated with waiting") }
                response.filePath = it.absolutePath
                inputData.runCatching { close2() }
                callback(FileSource(it))
            } ?: run {
                kotlin.runCatching {
                    // The buffer is pointed at this response before the cache entity is created
                    // from it.
                    forestBuffer.request = response
                    val entity =
                        ResponseCache.create(httpResponse, ProviderHolder(forestBuffer))
                            .apply { applyCacheSettings(httpResponse.request.cacheSettings) }
                    val expiredTime = entity.expiredTime
                    inputData.runCatching { close2() }
                    var dataSource: DataSource<File>? = null
                    // If the buffer still has no file after create, dataSource stays null and the
                    // callback receives null even though nothing threw.
                    forestBuffer.file?.let { file ->
                        response.filePath = file.absolutePath
                        chain.metrics.recordFile(response.fileInfo)
                        dataSource = FileSource(file).apply {
                            setValidator(StreamExpiryCondition(expiredTime))
                        }
                    }
                    dataSource
                }.let { result ->
                    result.exceptionOrNull()?.let { inputData.runCatching { close2() } }
                    callback(result.getOrNull())
                }
            }
        }
    }

    /**
     * Valid strictly before expiredTime, in epoch milliseconds. For example, an expiry of 1000 is
     * already invalid at time 1000.
     */
    class StreamExpiryCondition(private val expiredTime: Long) : Validator {
        override val isValid: Boolean
            get() = System.currentTimeMillis() < expiredTime
    }
}
