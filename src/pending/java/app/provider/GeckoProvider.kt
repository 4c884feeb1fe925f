/*
 * Serves a local file as a FileSource. It checks the file first, and when it is told the file
 * exists but is given no File, it looks up the channel's compressed folder instead. In each branch
 * the callback runs once, with a source or with null. Before a source goes out, the version and
 * file path are written to both the chain config and the response. After the callback, an async
 * update check can run whatever the outcome, so the callback may already have fired when that
 * check starts.
 */
package app.provider

import app.fetch.DataSource
import app.fetch.FileSource
import app.fetch.Validator
import app.resource.ReusePolicy
import com.bytedance.forest.chain.fetchers.GeckoFetcher
import com.bytedance.forest.model.CdnResource
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import java.io.FileInputStream
import logging3.CacheSettings
import resource.fetch.ResourceResponse
import app.vellerio.VelleRioUtils

internal class GeckoProvider(
    private val file: File?,
    private val fileExists: Boolean,
    private val isCache: Boolean,
    private val supportUpdateAsync: Boolean,
    private val isLowStorageUpdate: Boolean
) : DataProvider() {

    override fun getReusePolicy() = ReusePolicy.WAIT_FOR_RESULT

    override fun isReusable() = false

    override fun isCacheable() = true

    override fun getName() = "GeckoProvider"

    /**
     * Counts any exception thrown by exists() as invalid, not only a false result.
     */
    class ExistsCheck(private val file: File) : Validator {
        override fun isValid() = runCatching { file.exists() }.getOrNull() == true
    }

    /**
     * The file is opened only when checkGeckoFileAvailable is set. Zero available bytes, or any
     * exception while opening, then rejects it. Without the option the method returns true without
     * touching the file. The load and total timers are ended on the zero-size path and on the true
     * path.
     */
    private fun isFileValid(file: File, request: CdnResource): Boolean {
        if (request.options.checkGeckoFileAvailable) {
            val exception = runCatching {
                val fis = (PolarisFileInputStreamWrapper(file) as FileInputStream)
                if (fis.available() == 0) {
                    logMessage("file available size is 0")
                    fis.close()
                    timer.end("load")
                    timer.end("total")
                    // runCatching is inline, so this return leaves isFileValid itself, not just
                    // the lambda.
                    return false
                }
                fis.close()
            }.exceptionOrNull()
            if (exception != null) {
                logMessage("error occurs when checking file ${file.absolutePath}, ${exception.message}")
                return false
            }
        }
        timer.end("load")
        timer.end("total")
        return true
    }

    override fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        // Directories pass only when supportDirectory is set; otherwise the path must be a regular
        // file.
        if (file != null && isFileValid(file, response.request) && (response.request.options.supportDirectory || file.isFile)) {
            val outputData = FileSource(file)
            resourceProcessChain.config.version = response.version
            val filePath = file.absolutePath
            resourceProcessChain.config.filePath = filePath
            response.setFilePath(filePath)
            response.setCache(isCache)
            // The source can re-check later that the file still exists.
            outputData.validator = object: Validator {
                override fun isValid() = runCatching { file.exists() }.getOrNull() == true
            }
            callback(outputData)
        } else if (fileExists && file == null) {
            val options = response.request.options
            val accessKey = options.accessKey
            val channel = options.channel
            val bundleDir = options.bundleDir
            // 尝试读一下gecko压缩后的文件，这里可能触发同步压缩，tag记作compress
            val waitStart: Long?
            val waitTimeout: Long?
            if (CacheSettings.MainThreadExecutor.shouldLimitWait()) {
                waitStart = System.currentTimeMillis()
                waitTimeout = 200L
            } else {
                waitStart = null
                waitTimeout = null
            }
            timer.start("compress")
            val geckoFolder = VelleRioUtils.getChannelPathOpt(accessKey, channel, waitTimeout)
            timer.end("compress")
            // Marked compressed whatever the lookup returns.
            response.setGeckoCompressed(true)
            var isValidFile = false
            if (geckoFolder != null) {
                val targetFile =
                    PolarisFileWrapper(geckoFolder + File.separator + kotlin.text.k_2.C0(bundleDir, "/"))
                if (targetFile.exists() && isFileValid(targetFile, response.request)) {
                    val outputData = FileSource(targetFile)
                    resourceProcessChain.config.version = response.version
                    val filePath = targetFile.absolutePath
                    resourceProcessChain.config.filePath = filePath
                    response.setFilePath(filePath)
                    response.setCache(isCache)
                    outputData.validator = ExistsCheck(targetFile)
                    isValidFile = true
                    callback(outputData)
                } else {
                    logMessage("get file after compressed, but not valid, $geckoFolder")
                }
            } else if (waitStart != null && waitTimeout != null
                    && System.currentTimeMillis() - waitStart > waitTimeout) {
                response.setTimeout(true)
                logMessage("gecko compress timeout")
            } else {
                logMessage("gecko compressed, no valid filepath found: $bundleDir")
            }
            // Ensures a null callback on each failing path of this branch, while success has
            // already called back once.
            if (!isValidFile) {
                callback(null)
            }
        } else {
            if (file != null) {
                logMessage("file is corrupted")
            }
            callback(null)
        }

        // Runs after the callback on every branch, with fileExists telling the fetcher whether a
        // local copy was present.
        if (supportUpdateAsync) {
            val request = response.request
            val options = request.options
            GeckoFetcher.checkUpdateAsync(fileExists, options.channel, request, options.waitLanroVan, options.bundleDir, isLowStorageUpdate)
        }
    }
}
