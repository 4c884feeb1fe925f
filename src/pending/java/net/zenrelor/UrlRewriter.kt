/*
 * Rewrites Lynx view URLs whose "surl" query parameter points at a known source host, replacing
 * that host prefix with the EU or US API host for the registry-provided region. Every guard
 * returns the input URL unchanged: the feature is off, the URL doesn't parse, the authority is not
 * allowed, the region is Asia or LatAm, "surl" is missing, no source host matches, or the region
 * has no target host. A failure while rebuilding the URI is reported and also returns the
 * original.
 */
package net.zenrelor

import android.net.Uri

import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.shop.HybridHostProvider
import app.uri.replaceQueryParameter
import geo.CountryCode

import com.bytedance.i18n.magellan.infra.ttnet_wrapper.config.ApiHostSetting

import rewrite.UrlRewritePolicy

class UrlRewriter : UrlRewritePolicy {
    private companion object {
        private val allowedAuthorities: List<String> = listOf(
            "lynxview",
            "lynxview_popup",
            "remote_debug_lynx",
        )

        private val sourceHosts: List<String> = listOf(
            "byte-gurd-source-sg",
            "tiktok-teko-source-sg",
        )
    }

    override fun rewriteUrl(url: String): String {
        if (!ApiHostSetting.getConfig().isEnabled()) return url

        val parsedUri = runCatching { Uri.parse(url) }.getOrNull() ?: return url
        if (!allowedAuthorities.contains(parsedUri.authority)) return url

        val region = ServiceRegistry.first(
            HybridHostProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend",
        ).getRegion()

        if (region.isAsiaOrLatam()) return url

        val urlParam = parsedUri.getQueryParameter("surl") ?: return url

        val sourceHost = sourceHosts.firstOrNull {
            urlParam.contains(it, ignoreCase = true)
        } ?: return url

        val start = urlParam.indexOf(sourceHost, ignoreCase = true)
        if (start < 0) return url

        // Swap the source host prefix of "surl" for the region's host, keeping the rest of the path.
        val newHost = regionHost(region) ?: return url
        val rewritten = newHost + urlParam.substring((start + sourceHost.length + 1).coerceAtMost(urlParam.length))

        return runCatching {
            parsedUri.replaceQueryParameter("surl", rewritten).toString()
        }.getOrElse { throwable ->
            Ensure.reportThrowable(throwable)
            url
        }
    }

    /**
     * Only GDPR/UK and US regions map to a target host. Any other region leaves the URL unchanged.
     */
    private fun regionHost(region: CountryCode): String? {
        val config = ApiHostSetting.getConfig()
        return when {
            region.isGdprOrUk() -> config.getEu().getHost()
            region.isUs() -> config.getUs().getHost()
            else -> null
        }
    }
}
