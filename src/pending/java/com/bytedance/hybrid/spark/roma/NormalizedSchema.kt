/*
 * Turns a schema string into a NormalizedSchema whose url, path and authority are the values
 * matching code compares, and caches the answer for each schema string. build is the entry point:
 * it returns null when the RomaDisabledDependency on the context reports disabled, otherwise it
 * checks the 20-entry LRU cache and calls resolve on a miss. resolve picks the web URL to inspect,
 * which is the schema itself for http/https and otherwise its url or surl query parameter. It then
 * tries channel/bundle parameters, then host-prefix path rules, and finally falls back to
 * authority plus path. A null result is cached as the EMPTY sentinel so a repeated failing schema
 * skips resolve.
 */
package com.bytedance.hybrid.spark.roma

import android.net.Uri
import androidx.collection.LruCache
import com.bytedance.hybrid.spark.SparkContext
import fm.RomaConfig
import ib0.getQueryParam
import ib0.toUri
import v90.RomaDisabledDependency

/**
 * 将 schema URL 规范化为 Roma 匹配用的 {url, path, authority}。
 */
data class NormalizedSchema(
    val url: String,
    val path: String,
    val authority: String
) {
    /**
     * The cache is keyed only by the schema string, so a different sparkContext on a later call
     * does not change a cached answer.
     */
    companion object {
        // 最多缓存20条
        private val cache = androidx.collection.LruCache<String, NormalizedSchema>(20)
        //空值不能直接存null，必须用Sentinel对象
        private val EMPTY = NormalizedSchema("", "", "")

        // 1. 校验参数：关闭特性直接返回null
        private fun resolve(schema: String, sparkContext: SparkContext?): NormalizedSchema? {
            // When the dependency reports Roma as disabled, no normalization happens and build()
            // returns null without caching it.
            if (sparkContext?.getDependency(RomaDisabledDependency::class.java)?.disabled() == true) return null

            // 2. 解析URI：不可解析的直接返回null
            var uri: Uri = schema.toUri().takeIf { it.isHierarchical } ?: return null
            var isMiniApp = false //原始的schema是否为 http/https 链接

            var oldWebUrl = ""
            if (uri.scheme == "http" || uri.scheme == "https") {
                oldWebUrl = schema
                isMiniApp = true
            } else {
                oldWebUrl = uri.getQueryParam("url").orEmpty()
                if (oldWebUrl.isBlank()) oldWebUrl = uri.getQueryParam("surl").orEmpty()
            }
            // 4. 被配置过滤的url返回空
            if (!oldWebUrl.isEmpty() && RomaConfig.isIgnoredUrl(oldWebUrl)) return null

            // For non-web schemas, channel and bundle on the outer schema win over anything in the
            // embedded URL: channel=a&bundle=b gives url and path "a/b" with an empty authority.
            if (!isMiniApp) {
                val relId = joinSegments(uri.getQueryParam("channel"), uri.getQueryParam("bundle"))
                if (relId != null) return NormalizedSchema(relId, relId, "")
            }
            if (oldWebUrl == "about:blank" || oldWebUrl.isBlank()) return null
            // 7. 非预期格式返回空
            uri = oldWebUrl.toUri().takeIf { it.isHierarchical } ?: return null
            // 9. 提取channel/bundle
            joinSegments(uri.getQueryParam("channel"), uri.getQueryParam("bundle"))?.let { return NormalizedSchema(it, it, "") }
            // 10. 根据host前缀截取path
            deriveFromHost(uri)?.let { return NormalizedSchema(it, it, "") }

            //兜底
            return NormalizedSchema(uri.authority + uri.path, uri.path.orEmpty(), uri.authority.orEmpty())
        }

        // 判断是否以"/"结尾
        private fun joinSegments(a: String?, b: String?): String? {
            if (a.isNullOrEmpty() || b.isNullOrEmpty()) return null
            // A slash is inserted only when neither side has one at the join: ("a","b") and
            // ("a/","b") both give "a/b", while ("/a","b") gives "/a/b" before its leading slash
            // is dropped.
            val raw = if (a.endsWith('/') || b.startsWith('/')) a + b else "$a/$b"
            return raw.stripLeadingSlash()
        }

        private fun deriveFromHost(uri: Uri): String? {
            val host = uri.host ?: return null
            // prefix is the first two dot-separated host labels, e.g. "m.x.y.com" gives "m.x"; a
            // single-label host gives null, which is in neither prefix list.
            val prefix = host.split('.').takeIf { it.size >= 2 }?.take(2)?.joinToString(".")
            val segs = uri.pathSegments
            val raw = when {
                // With a listed prefix and at least seven path segments, the first five are
                // dropped, so /1/2/3/4/5/p/q gives "p/q"; falcon hosts need a leading "falcon"
                // segment and at least three segments, so /falcon/a/b gives "a/b".
                prefix in RomaConfig.hostPrefixes() && segs.size >= 7 ->
                    segs.subList(5, segs.size).joinToString("/")
                prefix in RomaConfig.falconHostPrefixes() && segs.size >= 3 && segs.firstOrNull() == "falcon" ->
                    segs.subList(1, segs.size).joinToString("/")
                else -> null
            }
            return raw?.stripLeadingSlash()
        }

        private fun String.stripLeadingSlash(): String = if (startsWith('/')) substring(1) else this

        // 结果（包括空结果）都会缓存
        fun build(schemaString: String, sparkContext: SparkContext? = null): NormalizedSchema? =
            if (sparkContext?.getDependency(RomaDisabledDependency::class.java)?.disabled() == true) null
            else cache[schemaString].let { if (it === EMPTY) null else it ?: resolve(schemaString, sparkContext).also { r -> cache.put(schemaString, r ?: EMPTY) } }
    }
}
