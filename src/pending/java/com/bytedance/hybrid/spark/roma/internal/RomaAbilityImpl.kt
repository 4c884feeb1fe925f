/*
 * Implements the public and internal Roma abilities over RomaConfigHolder data. buildLongLink and
 * canHandleUrl first classify a URL as a spark page or spark app URL, and debug mode disables
 * both. buildLongLink then tries the route resolver, then the client-side mapper, then a fallback
 * URL. resolveUrlParams finds a page identifier through the name mapping or the URL rules. It
 * returns a MatchStatus at each gate before building a short link. getSampleRatio picks the first
 * matching page group's rate.
 */
package com.bytedance.hybrid.spark.roma.internal

import android.net.Uri
import app.display.parseUri
import app.offline.PageInfo2
import app.remoteconfig.MatchRequest
import app.remoteconfig.MatchResult2
import app.remoteconfig.MatchStatus
import app.remoteconfig.RomaConfigHolder
import app.remoteconfig.RomaUrlResolver
import app.remoteconfig.ShortLinkMapper
import app.remoteconfig.UrlRuleMatcher
import app.spark.PageSampleRateConfig
import com.bytedance.hybrid.spark.roma.IRomaAbility
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import org.json.JSONException
import org.json.JSONObject
import shortlink.PageConfigLoader

@ServiceImpl
class RomaAbilityImpl : IRomaAbility, IRomaInternalAbility {
    private fun isSparkAppUrl(url: String): Boolean {
        return RomaConfigHolder.matchesSparkAppUrl(url)
    }

    private fun isSparkPageUrl(url: String): Boolean {
        // A URL qualifies only if it is hierarchical and has a non-blank spark_page and a blank or
        // absent spark_page_session. For example, "?spark_page=home" qualifies but adding
        // "&spark_page_session=1" does not.
        return RomaConfigHolder.sparkRouteConfig.sparkPageEnabled &&
            url.contains("spark_page") &&
            url.parseUri().takeIf { it.isHierarchical }?.let {
                !it.getQueryParameter("spark_page").isNullOrBlank() && it.getQueryParameter("spark_page_session").isNullOrBlank()
            } ?: false
    }

    override fun <T> getAbilityValue(identifier: String, key: String, type: Class<T>): T {
        return PageConfigLoader.getPageConfig(identifier, key, type)
    }

    override fun resolveSchema(schema: String): PageInfo2? {
        return RomaUrlResolver.findCachedRoute(schema)
    }

    override fun buildLongLink(short: String, extraParams: Map<String, String>): String {
        if (getDebugService().isDebugMode()) {
            return short
        }
        val isSparkAppUrl = isSparkAppUrl(short)
        val isSparkPageUrl = isSparkPageUrl(short)
        // URLs of neither kind are returned unchanged.
        if (!isSparkAppUrl && !isSparkPageUrl) {
            return short
        }
        // 1. spark_page 解析路由短链
        if (isSparkPageUrl) {
            // A null or blank result falls through to the next steps.
            val shortLink = RomaUrlResolver.resolveShortLink(short, isNullMode = true, extraParams = extraParams)
            if (!shortLink.isNullOrBlank()) {
                return shortLink
            }
        }
        // 2. spark_app 显式声明 spark_app key，走纯客户端离线包
        if (isSparkAppUrl) {
            val logBuilder = JSONObject().put("tech", "client_short_link")
            val ts = System.currentTimeMillis()
            // A blank result means the mapper failed; the duration measures only this resolve
            // call.
            val (result, pageGroupKey, pageNameKey) = ShortLinkMapper.resolve(short)
            logBuilder.put("result", result).put("pageGroupKey", pageGroupKey).put("pageNameKey", pageNameKey).put("duration", System.currentTimeMillis() - ts)
            if (result.isNotBlank()) {
                logBuilder.put("isSuccess", 1)
                return result
            }
            logBuilder.put("isSuccess", 0)
        }
        // 3. spark_page 或者走纯客户端离线包失败
        val fallbackUrl = RomaConfigHolder.sparkRouteConfig.fallbackUrl ?: ""
        return runCatching { Uri.parse(fallbackUrl) }.getOrNull()?.takeIf { fallbackUrl.isNotEmpty() && it.isHierarchical }?.buildUpon()?.appendQueryParameter("roma_short_link", short)?.build()?.toString() ?: ""
    }

    override fun canHandleUrl(url: String): Boolean {
        if (getDebugService().isDebugMode()) {
            return false
        }
        return isSparkPageUrl(url) || isSparkAppUrl(url)
    }

    @Throws(JSONException::class)
    override fun resolveUrlParams(urlParams: MatchRequest): MatchResult2 {
        val matchEnabled = RomaConfigHolder.sparkRouteConfig.matchEnabled
        if (!matchEnabled) {
            return MatchResult2(MatchStatus.NO_MATCHED_NAME)
        }

        // A page-name mapping takes priority over URL rules, and the request key then serves as
        // the rule name.
        val mappingIdentifier = RomaConfigHolder.pageNameMapping[urlParams.key]
        val mappingPageIdentifier = if (mappingIdentifier != null) {
            urlParams.key to mappingIdentifier
        } else {
            null
        }
        // If no rule matches, both the rule name and the identifier are blank.
        val (ruleName, pageIdentifier) = mappingPageIdentifier ?: UrlRuleMatcher.matchUrl(JsonObject(), RomaConfigHolder.urlRules, urlParams.host, urlParams.path) ?: ("" to "")

        val enabled = RomaConfigHolder.sparkRouteConfig.enabled
        if (!enabled) {
            // The identifier and rule found so far are still reported when routing is disabled.
            return MatchResult2(MatchStatus.DISABLED, pageIdentifier, null, ruleName)
        }

        // "0" counts as no identifier and is reported as null.
        if (ruleName.isBlank() || pageIdentifier.isBlank() || pageIdentifier == "0") {
            return MatchResult2(MatchStatus.NO_MATCHED_NAME, pageIdentifier.takeIf { it != "0" }, null, ruleName)
        }

        // A failed or empty config fetch yields NO_CONFIG.
        val config = PageConfigLoader.fetchPageConfig(pageIdentifier).getOrNull() ?: return MatchResult2(MatchStatus.NO_CONFIG, pageIdentifier, null, ruleName)

        val shortLink = RomaUrlResolver.resolveShortLink(
            longLink = urlParams.url,
            fallback = true,
            isNullMode = false,
            extraParams = urlParams.extraParams,
            identifier = pageIdentifier,
            config = config
        )

        return MatchResult2(MatchStatus.SUCCESS, pageIdentifier, shortLink, ruleName)
    }

    override fun getSampleRatio(pageIdentifier: String): Double {
        val sampleConfig = PageSampleRateConfig.instance
        if (!sampleConfig.enabled) {
            return 0.0
        }

        // Groups are scanned in order and the first group listing the page wins.
        for (group in sampleConfig.groups) {
            if (pageIdentifier in group.pages) {
                return group.sampleRate
            }
        }

        // Pages in no group get the default rate.
        return sampleConfig.defaultSampleRate
    }
}
