package cache

import android.net.Uri
import com.bytedance.forest.Forest
import com.bytedance.forest.chain.fetchers.LanveRaAdapter
import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import channel2.UpdateListener
import app.concurrent.LogLevel
import logging.Logger2
import org.json.JSONObject
import resource.fetch.RendaVex
import resource.fetch.ResourceType
import resource.fetch.UrlParser
import lazy.core.MainThreadExecutor
import util.UrlNormalizer

/**
 * A singleton class that parses container URLs and manages Gecko resource configurations.
 * Handles caching, loading, and matching of URL patterns to Gecko model configurations.
 */
object ContainerUrlParser {

    /**
     * Simple class to store access key and channel pairs.
     */
    private data class AccessKeyAndChannel(val accessKey: String, val channel: String)

    // Cache the static resources settings
    private var cache: MutableMap<String, CachedValue<UrlParser>>? = null
    // Channel association for runtime refresh
    private var channelBundles: MutableMap<String, List<AccessKeyAndChannel>>? = null
    private const val TAG = "ContainerUrlParser"

    /**
     * Register a Gecko update listener that drops cached settings of updated channels.
     */
    init {
        // Runs once, on first access to this object; each package update clears the cached parser
        // for its access key and channel.
        GeckoEnvironment.E(object : UpdateListener() {
            override fun onUpdateSuccess(updatePackage: UpdatePackage?, version: Long) {
                // Updates without an access key or channel are ignored.
                val accessKey = updatePackage?.accessKey ?: return
                val channel = updatePackage.channel ?: return
                onPackageUpdated(accessKey, channel)
            }
        })
    }

    /**
     * Create a unique key by combining accessKey and channel.
     *
     * @param accessKey The Gecko access key
     * @param channel The Gecko channel
     * @return A unique key string
     */
    private fun makeKey(accessKey: String, channel: String): String {
        // Example: makeKey("ak", "ch") gives "ak&ch".
        return "$accessKey&$channel"
    }

    /**
     * Get the Forest instance from resource service holder.
     *
     * @return A nullable Forest instance
     */
    private fun getForest(): Forest? {
        // Null when no resource service is available; callers then skip the reload.
        val resourceService = ResourceServiceHolder.getResourceService(null) ?: return null
        return resourceService.getForest()
    }

    /**
     * Load settings for a specific accessKey and channel combination.
     *
     * @param accessKey The Gecko access key
     * @param channel The Gecko channel
     * @param forest The Forest instance to access resources
     * @return A loaded UrlParser instance or null if nothing could be loaded
     */
    @Synchronized
    private fun loadChannelSettings(
        accessKey: String,
        channel: String,
        forest: Forest
    ): UrlParser? {
        // A parser already held for this key is returned without a new request.
        val key = makeKey(accessKey, channel)
        // already loaded
        cache?.get(key)?.get()?.let { return it }

        var geckoConfigs: MutableMap<String, RendaVex>? = null
        try {
            // Reads only the locally stored manifest into memory, with no network fetch and no
            // Gecko statistics.
            val requestParams = RequestParams(ResourceType.PRELOAD_CONFIG).apply {
                this.accessKey = accessKey
                this.channel = channel
                this.bundle = "spark-manifest.json"
                this.loadToMemory = true
                this.needLocalFile = false
                this.onlyLocal = true
                this.disableGeckoStatics = true
            }
            // If no bytes come back, geckoConfigs stays null and the method returns null.
            val bytes = forest.fetchSync("", requestParams).provideBytes()
            bytes?.let { JSONObject(String(it)) }?.run {
                // entries parsed before a failure are kept
                val configs = mutableMapOf<String, RendaVex>()
                // Once this is set, even a manifest without resources yields a parser with no
                // URLs.
                geckoConfigs = configs
                this@run.optJSONObject("resources")?.let { resources ->
                    for (resourceKey in resources.keys()) {
                        // An entry that is not an object is skipped; one with no bundle key throws
                        // and ends parsing.
                        resources.optJSONObject(resourceKey)?.getString("bundle")
                            ?.let { bundleName ->
                                configs.put(
                                    resourceKey, RendaVex(
                                        accessKey = accessKey,
                                        channel = channel,
                                        bundle = bundleName
                                    )
                                )
                            }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, including malformed JSON, is logged and not rethrown.
            Logger2.log("error occurs when parseChannelSettings, $e", LogLevel.E, TAG)
        }
        // Each resources key becomes an exact URL; {"resources":{"a.js":{"bundle":"b"}}} maps
        // "a.js" to RendaVex(accessKey, channel, "b").
        return geckoConfigs?.let {
            UrlParser().apply {
                addExactUrls(it)
            }
        }
    }

    /**
     * Refresh settings for a specific channel and all associated channels.
     *
     * @param accessKey The Gecko access key
     * @param channel The Gecko channel
     * @param forest The Forest instance to access resources
     */
    private fun refreshChannel(accessKey: String, channel: String, forest: Forest) {
        val key = makeKey(accessKey, channel)
        // Only keys that already have a holder in cache are reloaded; unknown keys are never added
        // here.
        cache?.get(key)?.run {
            if (get() != null) return // already cached
            // Loading runs on the main-thread executor; the value is checked again there because
            // another task may have filled it in the meantime.
            MainThreadExecutor.getInstance().execute {
                //double check
                if (this@run.get() != null) return@execute
                set(loadChannelSettings(accessKey, channel, forest))
            }
        }
        // refresh associated channels
        channelBundles?.get(key)?.forEach {
            // Skips a self-reference so the channel is not refreshed twice.
            if (it.accessKey == accessKey && it.channel == channel) return@forEach
            refreshChannel(it.accessKey, it.channel, forest)
        }
    }

    /**
     * Get the tag for logging purposes.
     *
     * @return TAG string
     */
    fun getTag(): String {
        // Lets SafeJson log under this object's tag.
        return TAG
    }

    /**
     * Clear cache for a specific accessKey and channel.
     *
     * @param accessKey The Gecko access key
     * @param channel The Gecko channel
     */
    fun onPackageUpdated(accessKey: String, channel: String) {
        val key = makeKey(accessKey, channel)
        cache?.get(key)?.let {
            // Clearing first makes resolveGeckoModel miss until the reload finishes.
            it.set(null)
            //it will refresh later
            val forest = getForest() ?: return
            refreshChannel(accessKey, channel, forest)
            // An exact access key and channel match skips the channel-only fallback.
            return
        }
        // Fallback for parsers cached under an empty access key.
        makeKey("", channel).let { keyWithoutAccessKey ->
            cache?.get(keyWithoutAccessKey)?.let {
                it.set(null)
                //it will refresh later
                val forest = getForest() ?: return
                refreshChannel("", channel, forest)
            }
        }
    }

    /**
     * Resolve a URL to a Gecko model based on the given URL and related information.
     *
     * @param url The URL to resolve
     * @param geckoRelatedInfo The Gecko related information containing accessKey and channel
     * @return A resolved RendaVex instance or null if no match found
     */
    fun resolveGeckoModel(
        url: String,
        geckoRelatedInfo: HybridContext.GeckoInfo?
    ): RendaVex? {
        // Without Gecko info no lookup is made.
        val info = geckoRelatedInfo ?: return null
        val key = makeKey(info.getAccessKey(), info.getChannel())

        //match bundle 1st
        val result = RendaVex("", "", "")
        // The page's own channel is tried before its associated channels; result is filled by
        // matchUrl.
        cache?.get(key)?.get()?.let {
            val matched = it.matchUrl(url, result, true)
            if (matched) {
                return result
            }
        }
        // Associated channels are tried in list order, and the first match wins.
        channelBundles?.get(key)?.let {
            for (related in it) {
                cache?.get(makeKey(related.accessKey, related.channel))?.get()?.let {
                    val matched = it.matchUrl(url, result, true)
                    if (matched) {
                        return result
                    }
                }
            }
        }
        return null
    }

    /**
     * Resolve a Gecko model from HybridSchemaParam.
     *
     * @param params The HybridSchemaParam containing schema information
     * @return A resolved RendaVex instance or null if no match found
     */
    fun resolveFromParams(params: HybridSchemaParam): RendaVex? {
        // A missing access key becomes empty; only channel and bundle decide whether the schema is
        // complete.
        val accessKey = params.accessKey ?: ""
        val channel = params.channel
        val bundle = params.bundle
        //if channel or bundle is blank, try to parse from url
        return if (channel.isBlank() || bundle.isBlank()) {
            // The first non-blank of the two URLs is used.
            val url = params.url.takeIf { !it.isBlank() }
                ?: params.surl.takeIf { !it.isBlank() }
            if (url != null) {
                // Prefix parsing is enabled here, unlike the default of resolveUrl.
                resolveUrl(url, null, supportPrefixParser = true)
            } else null
        } else {
            // Both present: the config is built straight from the schema, without consulting any
            // cached manifest.
            RendaVex(accessKey, channel, bundle)
        }
    }

    /**
     * Resolve a URL to a Gecko model.
     *
     * @param url The URL to resolve
     * @param hybridContext Optional hybrid context that receives the main document Gecko info
     * @return A resolved RendaVex instance or null if no match found
     */
    fun resolveUrl(
        url: String,
        hybridContext: HybridContext?,
        supportPrefixParser: Boolean = false
    ): RendaVex? {
        // No Forest for this context means no resolution.
        val forest = ResourceServiceHolder.getResourceService(hybridContext)?.getForest() ?: return null
        // The fresh config is filled by whichever step matches; takeIf returns it only when the
        // block yields true.
        return (RendaVex("", "", "").takeIf {
            val matched =
                emptySettings.matchUrl(UrlNormalizer.normalizeGeckoUrl(url), it, true)
            if (matched) {
                // A manifest match also reloads that channel if its cached parser was cleared.
                refreshChannel(it.accessKey, it.channel, forest)
                // The match is reported to the context as its main document Gecko info.
                hybridContext?.mainDocumentGeckoInfo =
                    HybridContext.GeckoInfo(it.accessKey, it.channel, it.bundle)
                it.geckoSource = GeckoSource.SPARK_MANIFEST
                return@takeIf true
            }
            // Without prefix parsing, query parameters are the last resort:
            // "?gecko_channel=c&gecko_bundle=b" gives ("", "c", "b"); both are required.
            if (!supportPrefixParser) {
                return@takeIf runCatching {
                    // A URL that Uri.parse rejects counts as no match instead of throwing.
                    Uri.parse(url)
                }.getOrNull()?.run {
                    getQueryParameter("gecko_channel")?.let { channel ->
                        getQueryParameter("gecko_bundle")?.also { bundle ->
                            it.accessKey = getQueryParameter("gecko_access_key") ?: ""
                            it.channel = channel
                            it.bundle = bundle
                        }
                    }
                } != null
            }

            // A prefix-based model is returned as is, bypassing the config built above.
            LanveRaAdapter.tryParseGeckoModelViaPrefix2Ak(url)?.let { model ->
                return model
            }

            // Last step: this call alone decides whether the config is returned.
            forest.config.e(url, it)
        })
    }

    // Generic cache value holder
    private class CachedValue<T>() {
        /**
         * Null means either never loaded or cleared after a package update; the holder itself
         * stays in the map.
         */
        private var value: T? = null

        fun get(): T? = value

        fun set(newT: T?) {
            value = newT
        }
    }

    // Parser matched against every normalized url in resolveUrl
    private val emptySettings = UrlParser()
}
