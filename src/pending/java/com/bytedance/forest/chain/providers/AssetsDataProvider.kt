/*
 * Serves a local resource that is never reused by opening the asset at the constructor's path. The
 * opened stream is wrapped in ProcessSuccess and passed to the callback. If opening throws, the
 * error is logged and the callback receives null.
 */
package com.bytedance.forest.chain.providers

import com.bytedance.forest.Forest
import com.bytedance.forest.chain.data.Assets
import com.bytedance.forest.model.ForestRequest
import result.ProcessResult
import result.ProcessSuccess
import processing.ReuseStrategy
import provider.DataProvider
import util.ForestLogger

class AssetsDataProvider(private val path: String) : DataProvider() {

    companion object

    override val name: String
        get() = "AssetsDataProvider"

    override val isRemote: Boolean
        get() = false

    override val isLocal: Boolean
        get() = true

    override val reusePolicy: ReuseStrategy
        get() = ReuseStrategy.NO_REUSE

    /**
     * The callback is called once, with either the success result or null.
     */
    override fun provideData(response: ForestRequest, callback: (ProcessResult<*>?) -> Unit) {
        response.markReady(true)
        val result = try {
            val inputStream = Forest.app.assets.open(path)
            task.params.mimeType = path
            response.path = path
            response.markReady(true)
            ProcessSuccess(Assets(path, inputStream))
        } catch (e: Exception) {
            ForestLogger.d("AssetsDataProvider", "error occurs when getting input stream from builtin", e, true)
            null
        }
        callback(result)
    }
}
