/*
 * Rewrites a Gecko CDN download request so it points at a per-IDC domain and bucket path, using
 * bucket lists and mappings from GeckoCdnRewriteConfig and the IDC name from getIdc. The handler
 * takes the request out of the event extras and chooses the target domain. It then parses the
 * fallback path, remaps the bucket, the three-part prefix and the channel, and builds a new URL
 * that keeps the original protocol and query. Each exit returns a TorreZaResult with a status code
 * in the policy map and, after the config reads, stage timings in milliseconds. Only the success
 * exit carries the new request, plus fallback entries when downgrade is enabled.
 */
package com.bytedance.hybrid.spark.security.impl.service.gecko

import com.bytedance.hybrid.spark.security.api.ActionContext
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_EXCEPTION
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_IDC_INVALID
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_PATH_INVALID
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_REQUEST_EXCEPTION
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_SUCCESS_WITHOUT_FALLBACK_CONFIG
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_SUCCESS_WITH_FALLBACK_CONFIG
import com.bytedance.hybrid.spark.security.api.ActionContext.StatusCode.GECKO_CDN_REWRITE_URL_EQUAL
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaGeckoCDNWriteService
import downloadparams.GeckoDownloadParams
import geckodownload.GeckoDownloadRequest
import http.HttpRequest
import idgen.UniqueIdGenerator
import org.json.JSONException
import spark.security.SecurityHandleEvent
import spark.security.TorreZaEvent

/**
 * getIdc is called once per event, and its result is the key into idcMapping.
 */
class TorreZaGeckoCDNWriteServiceImpl(val getIdc: () -> String) : TorreZaGeckoCDNWriteService {

    /**
     * When the registry returns a model, this fills GeckoCdnRewriteConfig's cache, so the
     * handler's repeated getConfig calls read the stored model.
     */
    init {
        DowngradeConfig.getConfig()
        GeckoCdnRewriteConfig.getConfig()
    }

    override fun interceptable(): Boolean {
        return true
    }

    @Throws(JSONException::class)
    override fun handleWillRewriteGeckoCDNWithEvent(event: TorreZaEvent): TorreZaResult {
        // remove takes the request out of the extras. A missing value, or one that is not an
        // HttpRequest, becomes null.
        val request = event.extras.remove("request") as? HttpRequest
        val rewritePolicy = mutableMapOf<String, Any?>()
        // The status starts as REQUEST_EXCEPTION. Each later exit overwrites both policyMark and
        // the status entry.
        var policyMark = GECKO_CDN_REWRITE_REQUEST_EXCEPTION
        rewritePolicy["status"] = policyMark.getCode()

        // This exit carries no timing metadata because no clock has been read yet.
        if (request == null) {
            return TorreZaResult(false, mutableMapOf()).apply {
                currentAction = ActionContext(policyMark)
                policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
            }
        }

        // start and config bracket the config reads as stage1. Nanosecond gaps are divided by 1e6,
        // so 2_500_000 ns is formatted as "2.50".
        val start = System.nanoTime()
        val onlineBucketList =
            GeckoCdnRewriteConfig.getConfig().onlineBucketList
        val internalBucketList =
            GeckoCdnRewriteConfig.getConfig().internalBucketList
        val internalLooseBucketList =
            GeckoCdnRewriteConfig.getConfig().internalLooseBucketList
        val multiBucketList = GeckoCdnRewriteConfig.getConfig().multiBucketList
        val prefixMapping = GeckoCdnRewriteConfig.getConfig().prefixMapping
        val channelMapping = GeckoCdnRewriteConfig.getConfig().channelMapping
        val idcs: Map<String, Map<String, String>> =
            GeckoCdnRewriteConfig.getConfig().idcMapping
        val config = System.nanoTime()

        // Only a real Boolean true turns on multi-domain. A missing value or any other type counts
        // as false.
        val isMultiDomain = event.extras["isMultiDomain"] as? Boolean == true
        val idc = getIdc()
        rewritePolicy["idc"] = idc
        // For an IDC with no entry, local is null, so secondDomain is null and the handler returns
        // IDC_INVALID below.
        val local = idcs[idc]
        val path = request.url.indexOf("?").let {
            if (it != -1) request.url.substring(0, it) else request.url
        }
        rewritePolicy["url"] = path

        val firstDomain = request.host
        // Multi-domain requests take the IDC's multi_version_domain; all others take its domain.
        val secondDomain =
            if (isMultiDomain) local?.get("multi_version_domain") else local?.get("domain")
        if (secondDomain == null) {
            policyMark = GECKO_CDN_REWRITE_IDC_INVALID
            rewritePolicy["status"] = policyMark.getCode()
            val rewriteStart = System.nanoTime()
            return TorreZaResult(false, mutableMapOf()).apply {
                currentAction = ActionContext(policyMark)
                policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
                metadata = mapOf(
                    "stage1" to "%.2f".format((config - start) / 1e6),
                    "stage2" to "%.2f".format((rewriteStart - config) / 1e6)
                )
            }
        }

        val fallbackPath = request.fallbackPath
        // Expected layout: /obj/{bucket}/{prefix1}/{prefix2}/{prefix3}/{channel}/{file...}
        val pathSegments = fallbackPath.split("/")
        // The leading "/" yields an empty first segment, so "/obj/b/p1/p2/p3/ch/f.js" splits into
        // 8 parts. Fewer than 8 means there is no file part after the channel. The "obj" segment
        // itself is not checked.
        if (pathSegments.size < 8) {
            policyMark = GECKO_CDN_REWRITE_PATH_INVALID
            rewritePolicy["status"] = policyMark.getCode()
            val rewriteStart = System.nanoTime()
            return TorreZaResult(false, mutableMapOf()).apply {
                currentAction = ActionContext(policyMark)
                policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
                metadata = mapOf(
                    "stage1" to "%.2f".format((config - start) / 1e6),
                    "stage2" to "%.2f".format((rewriteStart - config) / 1e6)
                )
            }
        }

        // Index 2 is the bucket, indexes 3 to 5 are joined as the prefix key, and index 6 is the
        // channel.
        var bucket = pathSegments[2]
        var versionMode = "${pathSegments[3]}/${pathSegments[4]}/${pathSegments[5]}"
        var channel = pathSegments[6]
        var inMultiBucketList = false
        var multiBucket = false
        // Records the channel before any channelMapping lookup changes it.
        rewritePolicy["gecko_channel"] = channel
        // A multi-domain bucket found in multiBucketList is replaced by the IDC's multi_bucket.
        // multiBucket becomes true only when that changes the bucket and multi-bucket downgrade is
        // enabled.
        if (isMultiDomain) {
            if (multiBucketList.contains(bucket)) {
                inMultiBucketList = true
                local?.get("multi_bucket")?.let {
                    multiBucket = bucket != it && DowngradeConfig.getConfig().isMultiBucketEnabled()
                    bucket = it
                }
            }
        }
        // This branch is skipped when the bucket was in multiBucketList, even if the IDC has no
        // multi_bucket. Otherwise only the first list that matches, checked online, internal, then
        // internal loose, applies. A missing IDC key leaves the bucket unchanged.
        if (!inMultiBucketList) {
            when {
                onlineBucketList.contains(bucket) -> {
                    local?.get("online_bucket")?.let {
                        bucket = it
                    }
                }

                internalBucketList.contains(bucket) -> {
                    local?.get("internal_bucket")?.let {
                        bucket = it
                    }
                }

                internalLooseBucketList.contains(bucket) -> {
                    local?.get("internal_loose_bucket")?.let {
                        bucket = it
                    }
                }
            }
        }
        // The prefix is looked up as the whole "p1/p2/p3" string.
        prefixMapping[versionMode]?.let { versionMode = it }
        channelMapping[channel]?.let {
            rewritePolicy["gecko_channel"] = channel
            channel = it
        }
        val rewriteHostStart = System.nanoTime()

        // The file part is rejoined from segment 7 on, so "ch/a/b.js" keeps "a/b.js". The query is
        // not part of the path.
        val rewritePath = "/obj/$bucket/$versionMode/$channel/${
            pathSegments.subList(7, pathSegments.size).joinToString("/")
        }"

        // If neither the host nor the path would change, no new request is built.
        if (secondDomain == firstDomain && rewritePath == fallbackPath) {
            policyMark = GECKO_CDN_REWRITE_URL_EQUAL
            rewritePolicy["status"] = policyMark.getCode()
            val rewriteEnd = System.nanoTime()
            return TorreZaResult(false, mutableMapOf()).apply {
                currentAction = ActionContext(policyMark)
                policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
                metadata = mapOf(
                    "stage1" to "%.2f".format((config - start) / 1e6),
                    "stage2" to "%.2f".format((rewriteHostStart - config) / 1e6),
                    "stage3" to "%.2f".format((rewriteEnd - rewriteHostStart) / 1e6)
                )
            }
        }

        val protocolEnd = request.url.indexOf("//")
        if (protocolEnd == -1) {
            policyMark = GECKO_CDN_REWRITE_EXCEPTION
            rewritePolicy["status"] = policyMark.getCode()
            val rewriteEnd = System.nanoTime()
            return TorreZaResult(false, mutableMapOf()).apply {
                currentAction = ActionContext(policyMark)
                policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
                metadata = mapOf(
                    "stage1" to "%.2f".format((config - start) / 1e6),
                    "stage2" to "%.2f".format((rewriteHostStart - config) / 1e6),
                    "stage3" to "%.2f".format((rewriteEnd - rewriteHostStart) / 1e6)
                )
            }
        }

        val protocol = request.url.substring(0, protocolEnd)
        val query = request.url.indexOf('?').let {
            if (it != -1) request.url.substring(it) else ""
        }
        // secondDomain is joined straight onto the path, so the config value is expected to hold a
        // host with no scheme.
        val rewriteUrl = "$secondDomain$rewritePath"
        rewritePolicy["rewrite_url"] = rewriteUrl

        val newUrl = "$protocol//$rewriteUrl$query"
        val originUrl = request.url.indexOf("?").let {
            if (it != -1) request.url.substring(0, it) else request.url
        }
        rewritePolicy["url"] = originUrl
        val newRequest = request.newBuilder().url(newUrl).build()
        // Reuses the new request's GeckoDownloadRequest when it has one; otherwise a fresh one is
        // attached at the end.
        val downloadParams =
            newRequest.downloadParams as? GeckoDownloadRequest ?: GeckoDownloadRequest()
        var secondFallbackUrl: String? = null
        // When downgrade is enabled, the fallback list is replaced. The online-bucket entry comes
        // first only for a multi-bucket rewrite, and the original host and path are always added
        // last.
        if (DowngradeConfig.getConfig().isEnabled()) {
            downloadParams.fallbackEntries = mutableListOf()
            if (multiBucket) {
                // This falls back to the IDC's plain domain, or the original host if there is
                // none. The bucket is the IDC's online_bucket, or else the multi bucket chosen
                // above.
                val secondDomain = local?.get("domain") ?: firstDomain
                val secondBucket = local?.get("online_bucket") ?: bucket
                val secondPath = "/obj/$secondBucket/$versionMode/$channel/${
                    pathSegments.subList(7, pathSegments.size).joinToString("/")
                }"
                // Returned under multi_domain_fallback_info_key. It stays null unless downgrade is
                // enabled and multiBucket is true.
                secondFallbackUrl = "$secondDomain$secondPath"
                downloadParams.fallbackEntries?.add(
                    GeckoDownloadParams.FallbackEntry(
                        secondDomain,
                        secondPath
                    )
                )
            }
            downloadParams.fallbackEntries?.add(
                GeckoDownloadParams.FallbackEntry(
                    firstDomain,
                    fallbackPath
                )
            )
            policyMark = GECKO_CDN_REWRITE_SUCCESS_WITH_FALLBACK_CONFIG
            rewritePolicy["status"] = policyMark.getCode()
        } else {
            policyMark = GECKO_CDN_REWRITE_SUCCESS_WITHOUT_FALLBACK_CONFIG
            rewritePolicy["status"] = policyMark.getCode()
        }
        // Flags the download params of every successful rewrite, with or without fallback entries.
        downloadParams.extras["gecko_cdn_write"] = true
        newRequest.downloadParams = downloadParams
        val rewriteEnd = System.nanoTime()
        // A fresh id goes on the event and is copied into the result's scene.
        event.tag = UniqueIdGenerator.generateUniqueId("")
        // The original request is not intercepted; the caller receives the rewritten request in
        // the data map.
        return TorreZaResult(
            interceptOriginRequest = false, data = mapOf(
                "request" to newRequest,
                "multi_domain_fallback_info_key" to secondFallbackUrl
            )
        ).apply {
            scene = event.tag
            currentAction = ActionContext(policyMark)
            policy = SecurityHandleEvent("spark_security_gecko_cdn_rewrite", rewritePolicy)
            metadata = mapOf(
                "stage1" to "%.2f".format((config - start) / 1e6),
                "stage2" to "%.2f".format((rewriteHostStart - config) / 1e6),
                "stage3" to "%.2f".format((rewriteEnd - rewriteHostStart) / 1e6)
            )
        }
    }
}
