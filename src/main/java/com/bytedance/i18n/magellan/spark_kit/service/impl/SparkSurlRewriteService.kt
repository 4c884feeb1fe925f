/*
 * Rewrites the surl query parameter of a lynx schema so it points at a regional prefix instead of
 * a source host. rewriteSurl passes a chain of guards that each return the schema unchanged. Only
 * when every guard passes does it ask resolveGeckoPrefix for the region's prefix and join the path
 * found after the source host onto it.
 */
package com.bytedance.i18n.magellan.spark_kit.service.impl

import android.net.Uri
import app.shop.HybridHostProvider as GeckoConfigDepend
import geo.CountryCode as Region
import geo.Region2
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import logging.Logger2
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.i18n.magellan.spark_kit.service.ISparkSurlRewriteService as SurlRewriter
import app.uri.replaceQueryParameter

class SparkSurlRewriteService : SurlRewriter {

    override fun rewriteSurl(schema: String): String {
        if (!HybridSettingConfig.rendaVex.isShopRegionEnabled) return schema

        val uri = runCatching { Uri.parse(schema) }.getOrNull() ?: return schema
        if (uri.authority !in lynxAuthorities) return schema

        val region = ServiceLocator.getService(
            GeckoConfigDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend"
        ).region
        if (region.region == Region2.ROW) return schema

        val surl = uri.getQueryParameter("surl") ?: return schema
        // 定位 surl 中的源站标识，截取其后的路径
        val matchedHost = surlSourceHosts.firstNotNullOfOrNull { host ->
            host.takeIf { surl.contains(it, ignoreCase = true) }
        } ?: return schema
        val startIndex = surl.indexOf(matchedHost, ignoreCase = true)
        if (startIndex < 0) return schema

        val targetPrefix = resolveGeckoPrefix(region) ?: return schema
        // The first listed source host found in surl, ignoring case, is used, and the path starts
        // one character past it to skip the separator. So ".../<host>/a/b.js" with prefix "P/"
        // becomes "P/a/b.js". coerceAtMost keeps the index in range when the host ends surl, which
        // gives an empty path.
        val path = surl.substring((startIndex + matchedHost.length + 1).coerceAtMost(surl.length))
        val newSurl = targetPrefix + path

        // If the replacement throws, the error is reported and the original schema is returned.
        return runCatching {
            uri.replaceQueryParameter("surl", newSurl).toString()
        }.getOrElse {
            Logger2.reportException(it)
            schema
        }
    }

    /**
     * Only EU and US have a prefix; for any other region the caller keeps the schema as is.
     */
    private fun resolveGeckoPrefix(region: Region): String? {
        val config = HybridSettingConfig.rendaVex
        return when {
            region.region == Region2.EU -> config.eu.surlPrefix
            region.region == Region2.US -> config.us.surlPrefix
            else -> null
        }
    }

    private companion object {
        private val lynxAuthorities = listOf("lynxview", "lynxview_popup", "remote_debug_lynx")
        private val surlSourceHosts = listOf("byte-gurd-source-sg", "tiktok-teko-source-sg")
    }
}
