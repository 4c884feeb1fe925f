/*
 * Turns an opening schema into a normalized page key plus path and authority, caching the outcome
 * per schema string. normalize checks whether the context disables the feature, consults a
 * 20-entry LRU cache and otherwise calls buildSchema, storing failures as the emptySchema marker
 * so repeats return null without rebuilding. buildSchema chooses the URL to key on, either the
 * schema itself for http and https or its url or surl query parameter, then tries a channel/bundle
 * key, then host-specific path rules, and finally authority plus path.
 */
package com.bytedance.hybrid.spark.roma

import android.net.Uri
import androidx.collection.LruCache
import com.bytedance.hybrid.spark.SparkContext
import config.AppConfig
import app.remoteconfig.ConfigStore
import app.display.UriParser

/**
 * Normalized schema 信息.
 *
 * @param url 规范化的 schema
 * @param path url的path信息
 * @param authority url的authority信息
 */
internal class RomaSessionInfo(
    val url: String,
    val path: String,
    val authority: String
) {
    /**
     * Equality and hashCode cover all three values, so equal results from different builds compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RomaSessionInfo) return false

        if (url != other.url) return false
        if (path != other.path) return false
        if (authority != other.authority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + authority.hashCode()
        return result
    }

    override fun toString(): String {
        return "NormalizedSchema(url=$url, path=$path, authority=$authority)"
    }

    internal companion object SchemaFactory {

        /**
         * Keyed by the raw schema string, so schemas differing only in query parameters or their
         * order are cached separately.
         */
        private val cache = LruCache<String, RomaSessionInfo>(20)

        // Cached marker for schemas that could not be normalized
        private val emptySchema = RomaSessionInfo("", "", "")

        /**
         * A schema that buildSchema rejects keeps returning null until it is evicted from the
         * cache, even if ConfigStore's block list changes meanwhile.
         */
        fun normalize(schemaString: String, context: SparkContext? = null): RomaSessionInfo? {
            // A disabled context never reads or fills the cache, so cached results only ever
            // come from enabled lookups.
            val isRomaDisabled =
                context?.getDependency(AppConfig::class.java)?.isRomaDisabled() ?: false
            if (isRomaDisabled) return null

            val cached = cache[schemaString]
            if (cached != null) {
                // The marker is compared by identity, so only the cached failure object maps back
                // to null.
                return if (cached === emptySchema) {
                    null
                } else {
                    cached
                }
            }

            return buildSchema(schemaString, context).let {
                if (it == null) {
                    cache.put(schemaString, emptySchema)
                    null
                } else {
                    cache.put(schemaString, it)
                    it
                }
            }
        }

        private fun buildSchema(
            schemaString: String,
            context: SparkContext?
        ): RomaSessionInfo? {
            val isRomaDisabled =
                context?.getDependency(AppConfig::class.java)?.isRomaDisabled() ?: false
            if (isRomaDisabled) return null

            // Only hierarchical URIs continue; any other parse result returns null.
            val uri = UriParser.parseUriOrEmpty(schemaString).takeIf { it.isHierarchical } ?: return null

            // For http and https the schema string itself is the url; for any other scheme it
            // comes from the url query parameter, or from surl when url is blank.
            val scheme = if (uri.scheme == "http" || uri.scheme == "https") {
                uri.scheme
            } else {
                null
            }
            var url = schemaString
            if (scheme == null) {
                url = UriParser.getQueryParamSafe(uri, "url") ?: ""
                if (url.isBlank()) {
                    url = UriParser.getQueryParamSafe(uri, "surl") ?: ""
                }
            }
            // A blocked url gives null, which normalize then caches as a failure.
            if (url.isNotEmpty() && ConfigStore.isBlocked(url)) {
                return null
            }

            // For non-web schemes a channel and bundle pair on the outer schema takes priority,
            // used as both url and path with an empty authority.
            if (scheme == null) {
                channelBundleKey(
                    UriParser.getQueryParamSafe(uri, "channel"),
                    UriParser.getQueryParamSafe(uri, "bundle")
                )?.run {
                    return RomaSessionInfo(this, this, "")
                }
            }

            // A blank url or about:blank falls through to null.
            if (url != "about:blank" && !url.isBlank()) {
                val innerUri =
                    UriParser.parseUriOrEmpty(url).takeIf { it.isHierarchical } ?: return null
                channelBundleKey(
                    UriParser.getQueryParamSafe(innerUri, "channel"),
                    UriParser.getQueryParamSafe(innerUri, "bundle")
                )?.run {
                    return RomaSessionInfo(this, this, "")
                }
                schemaFromUri(innerUri)?.run {
                    return RomaSessionInfo(this, this, "")
                }
                return RomaSessionInfo(
                    "${innerUri.authority ?: ""}${innerUri.path ?: ""}",
                    innerUri.path ?: "",
                    innerUri.authority ?: ""
                )
            }

            return null
        }

        /**
         * Both parts must be non-empty. A slash is inserted only when neither side supplies one,
         * so a with b and a/ with b both give a/b; one leading slash is then dropped.
         */
        private fun channelBundleKey(channel: String?, bundle: String?): String? {
            if (channel.isNullOrEmpty() || bundle.isNullOrEmpty()) {
                return null
            }

            val compactPath = if (channel.endsWith('/') || bundle.startsWith('/')) {
                "$channel$bundle"
            } else {
                "$channel/$bundle"
            }
            return stripLeadingSlash(compactPath)
        }

        private fun schemaFromUri(uri: Uri): String? {
            val host = uri.host ?: return null

            val rootHost = host.split('.').let {
                if (it.size < 2) {
                    null
                } else {
                    it.take(2).joinToString(".")
                }
            }

            if (ConfigStore.getHostWhitelist().contains(rootHost)) {
                // Whitelisted hosts need at least seven path segments, and the first five are
                // dropped, so /1/2/3/4/5/p/q gives p/q.
                uri.pathSegments.takeIf { it.size >= 7 }?.run {
                    val pathSegments = subList(5, size).joinToString("/")
                    return stripLeadingSlash(pathSegments)
                }
            }

            if (ConfigStore.getFalconHosts().contains(rootHost)) {
                // Falcon hosts need at least three segments starting with falcon, and only that
                // first one is dropped, so /falcon/c/b gives c/b.
                uri.pathSegments.takeIf { it.size >= 3 }?.run {
                    if (firstOrNull() == "falcon") {
                        val pathSegments = subList(1, size).joinToString("/")
                        return stripLeadingSlash(pathSegments)
                    }
                }
            }

            return null
        }

        private fun stripLeadingSlash(url: String): String {
            return if (url.startsWith('/')) {
                url.substring(1)
            } else {
                url
            }
        }
    }
}
