/*
 * Holds an asset path together with a stream that is already open, and gives that stream out at
 * most once. The consumed flag is switched atomically on first use. openStream returns the held
 * stream on its first call and opens the asset by path on later calls. openAsFile closes the held
 * stream if it was never given out, then returns a task built on a file wrapper of the path.
 */
package com.bytedance.forest.chain.data

import cg.ProcessResult
import cg.ResourceTask
import cg.StreamResult
import com.bytedance.forest.Forest
import com.bytedance.forest.model.ForestRequest
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import sg.ForestLogger
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class Assets(val path: String, private val inputStream: InputStream) {
    private val consumed = AtomicBoolean(false)

    @Suppress("unused")
    fun openAsFile(): ResourceTask<File> {
        // The stream is closed only if nobody took it, so a stream already returned by openStream
        // is never closed here.
        if (consumed.compareAndSet(false, true)) {
            runCatching {
                inputStream.close()
            }
        }
        val fileWrapper = PolarisFileWrapper(path)
        return object : ResourceTask<File>(fileWrapper) {
            override fun handleResponse(response: ForestRequest): ProcessResult<File> {
                // The task is its own result, so any response returns the same object.
                return this
            }

            override fun available(): Int? {
                return try {
                    // A fresh stream is opened just to read available() and then closed. On any
                    // exception the error is logged and null is returned.
                    val ops = Forest.app.assets.open(path)
                    val avl = ops.available()
                    ops.close()
                    return avl
                } catch (e: Exception) {
                    ForestLogger.logError("Assets", "error occurs when getting input stream from builtin", e, true)
                    null
                }
            }
        }
    }

    @Suppress("unused")
    fun openStream(): StreamResult? {
        // Only the first successful compareAndSet gets the original stream. Every later call opens
        // a new one and returns null if opening fails.
        return if (consumed.compareAndSet(false, true)) {
            StreamResult(inputStream)
        } else {
            try {
                StreamResult(Forest.app.getAssets().open(path))
            } catch (e: Exception) {
                ForestLogger.logError("Assets", "error occurs when getting input stream from builtin", e, true)
                null
            }
        }
    }

    companion object
}
