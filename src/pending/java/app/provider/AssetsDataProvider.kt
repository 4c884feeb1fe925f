/*
 * Opens a bundled asset at the given path and passes it to the callback as an AssetSource. It
 * records the path on the chain config and the response. Any exception while opening is logged,
 * and the callback then gets null.
 */
package app.provider

import app.fetch.AssetSource
import app.fetch.DataSource
import app.fetch.ResourceInput
import app.resource.ReusePolicy
import com.bytedance.forest.Forest
import logging.Logger2
import resource.fetch.ResourceResponse

internal class AssetsDataProvider(
    private val path: String
) : DataProvider() {

    companion object

    override fun getReusePolicy() = ReusePolicy.NO_REUSE

    override fun isReusable() = false

    override fun isCacheable() = true

    override fun getName() = "AssetsDataProvider"

    override fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        response.setCache(true)
        val outputData = try {
            // The path is recorded only after open succeeds, so a missing asset leaves the config
            // and response file paths as they were.
            val stream = Forest.app.assets.open(path)
            resourceProcessChain.config.filePath = path
            response.setFilePath(path)
            response.setCache(true)
            AssetSource(ResourceInput(path, stream))
        } catch (exception: Exception) {
            Logger2.logError("AssetsDataProvider", "error occurs when getting input stream from builtin", exception, true)
            null
        }
        callback(outputData)
    }
}
