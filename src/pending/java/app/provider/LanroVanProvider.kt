/*
 * Waits for an update check of the request's channel, then serves the resulting local file. On
 * success or failure it builds a GeckoProvider for the file, passes the chain to it, and lets it
 * deliver the result. Only the first of onSuccess and onFailure is acted on. Requests marked
 * onlyLocal get a null callback without any check.
 */
package app.provider

import app.fetch.DataSource
import app.resource.ReusePolicy
import com.bytedance.forest.chain.fetchers.GeckoFetchCallback
import com.bytedance.forest.chain.fetchers.GeckoFetcher
import com.bytedance.forest.chain.fetchers.LanveRaAdapter
import com.bytedance.forest.model.ForestConfig
import logging.Logger2
import resource.fetch.ResourceResponse

internal class LanroVanProvider(private val loaderConfig: ForestConfig,
    private val lowStorageUpdate: Boolean = false,
    private val ignoreLowStorageLimit: Boolean = false
) : DataProvider() {

    override fun getReusePolicy() = ReusePolicy.REGISTER_CALLBACK

    override fun isReusable() = false

    override fun isCacheable() = false

    override fun getName() = "LanroVanProvider"

    /**
     * Runs only when this provider is not disabled and the request waits for an update or for a
     * low-storage update.
     */
    override fun shouldProcess(response: ResourceResponse): Boolean {
        return with (response.request.options) {
            !disableLanroVan && (waitLanroVan || waitLowStorageUpdate)
        }
    }

    override fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        val request = response.request
        timer.start("update")
        val onlyLocal = request.onlyLocal
        // Returns before checkUpdate, so no network check is made and the update timer started
        // above is never ended.
        if (onlyLocal) {
            callback(null)
            return
        }
        // Set before checkUpdate to mark the request as synchronous while it waits for the update.
        request.isSync = true
        val channel = request.options.channel
        val bundle = request.options.bundleDir
        val fetchCallback = object : GeckoFetchCallback {

            // Guards against a second callback from the adapter, so process delivers at most one
            // result.
            private var finished = false

            override fun onSuccess(
                channel2: String,
                subDirectoryPath: String?,
                version: Long?
            ) {
                if (finished) return
                finished = true
                timer.end("update")
                Logger2.i(
                    "GeckoFetcher",
                    "download success" +
                        " with waitLanroVan=${request.options.waitLanroVan}" +
                        " , channel=$channel2,bundle=$bundle"
                )
                logMessage("is expire cleaned:${response.getCacheState().isExpired()}")
                if (onlyLocal) {
                    Logger2.i("GeckoFetcher", "success, skip callbacks when onlyLocal is true")
                } else {
                    val geckoFile =
                        GeckoFetcher.getGeckoFile(request.forest, channel2, bundle, response, loaderConfig)
                    if (geckoFile?.exists() == true) {
                        // With fileExists true, isCache false and supportUpdateAsync false, the
                        // GeckoProvider serves this file without starting another update check.
                        val geckoProvider = GeckoProvider(geckoFile, true, false, false, false)
                        transferTo(geckoProvider)
                        geckoProvider.process(response, callback)
                    } else {
                        logMessage("update gecko but file not exists")
                        callback(null)
                    }
                }
            }

            // A failed update still falls back to any file already on disk for the channel, so
            // failure can produce a source.
            override fun onFailure(channel2: String, throwable: Throwable?) {
                if (finished) return
                finished = true
                Logger2.e(
                    "GeckoFetcher",
                    "download failed" +
                        " with waitLanroVan=${request.options.waitLanroVan}" +
                        " ,channel = $channel2,bundle = $bundle,${throwable?.message}"
                )
                timer.end("update")
                logMessage("CheckUpdate Failed:${throwable?.message}")
                if (onlyLocal) {
                    Logger2.i("GeckoFetcher", "failed, skip callbacks when onlyLocal is true")
                } else {
                    val geckoFile =
                        GeckoFetcher.getGeckoFile(request.forest, channel2, bundle, response, loaderConfig)
                    if (geckoFile?.exists() == true) {
                        val geckoProvider = GeckoProvider(geckoFile, true, false, false, false)
                        transferTo(geckoProvider)
                        geckoProvider.process(response, callback)
                    } else {
                        logMessage("update gecko but file not exists")
                        callback(null)
                    }
                }
            }
        }
        // The first false argument and the two low-storage flags are passed to the adapter
        // unchanged. The result arrives only through fetchCallback.
        LanveRaAdapter.checkUpdate(request.forest, false, channel, request, fetchCallback, lowStorageUpdate, ignoreLowStorageLimit)
    }
}
