/*
 * Decides whether a Lynx template should be blocked and which URL it may load from.
 * handleLynxTemplateVerify reads the verification result from the event's extras, applies a fixed
 * sequence of overrides from the VerifyConfigHolder settings, and reports blocks through the
 * registered ITorreZaAppContext. handleWillLoadLynxTemplateWithEvent resolves non-http URLs
 * through the resource service and checks the host against the ConfigCenter2 domain list. It can
 * report the outcome and signals a block by returning an empty URL. In both methods the
 * TorreZaResult flag is true when loading should be stopped.
 */
package com.bytedance.hybrid.spark.security.impl.service

import android.net.Uri
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import monitorevent.MonitorEvent
import org.json.JSONObject
import logging.Logger2
import app.registry.ServiceLocator
import com.bytedance.forest.model.RequestParams
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaLynxService
import com.bytedance.hybrid.spark.security.impl.ITorreZaAppContext
import com.bytedance.lynx.service.security.LynxSecurityErrorCode
import lynx.verify.VerifyConfigHolder
import lynx.verify.VerifyMode
import cache.ResourceServiceHolder
import security.ApiFactory
import spark.security.TorreZaEvent

class TorreZaLynxServiceImpl : TorreZaLynxService {
    override fun handleLynxTemplateVerify(event: TorreZaEvent): TorreZaResult {
        val config = VerifyConfigHolder.settings
        // 如果全局mode为NONE，直接放行
        if (config.signVerifyMode == VerifyMode.NONE.code) {
            return TorreZaResult(false, null)
        }

        // Missing or mistyped extras become null, and a missing verified flag counts as not
        // verified, so interception starts out on.
        val errorCode = event.extras["error_code"] as? LynxSecurityErrorCode
        var errorMsg = event.extras["error_msg"] as? String
        val verified = event.extras["verified"] as? Boolean ?: false
        // 默认情况下，false为没问题，true为有问题
        var intercept = !verified
        val url = event.extras["URL"] as? String
        //判断请求地址是否在信任名单内
        if (!url.isNullOrEmpty() && ApiFactory.check(url)) {
            val securityAppContext = ServiceLocator.get().getService(ITorreZaAppContext::class.java)
            val shouldBypass = securityAppContext?.shouldBypass() == true
            if(shouldBypass){
                return TorreZaResult(false, null)
            }
        }
        // 没有签名，允许未签名资源时，不拦截
        if (errorCode == LynxSecurityErrorCode.LynxSecurityErrorCodeUnSigned && config.allowNoSign) {
            intercept = false
        }

        // 再次check url是否在拦截列表
        if (url != null && !config.blockUrlList.isNullOrEmpty()) {
            // The block list matches by substring anywhere in the URL and replaces the error
            // message in both the event and the result.
            if (config.blockUrlList.any { url.contains(it) }) {
                intercept = true
                errorMsg = "url in block list"
                event.extras["error_msg"] = errorMsg
            }
        }

        if(ApiFactory.isEnabled()){
            //全部放行
            intercept = false
        }

        // 再次check url是否在放行列表
        if (url != null) {
            // The allow list runs last, so a URL containing entries from both lists is not
            // intercepted.
            if (config.allowUrlList != null && config.allowUrlList.any { url.contains(it) }) {
                intercept = false
            }
        }

        // Reporting happens before the mode check, so ONLY_REPORT mode still reports blocked URLs
        // but never returns an intercept.
        if(intercept){
            val securityAppContext = ServiceLocator.get().getService(ITorreZaAppContext::class.java)
            securityAppContext?.reportBlockedUrl(url, config.signVerifyMode)
        }

        // 最后根据模式最终判断intercept结果
        val r = if (config.signVerifyMode == VerifyMode.ONLY_REPORT.code) {
            false
        } else {
            intercept
        }
        return TorreZaResult(r, mapOf("error_msg" to errorMsg))
    }

    override fun handleWillLoadLynxTemplateWithEvent(event: TorreZaEvent): TorreZaResult {
        val url = event.extras["URL"] as? String

        Logger2.log("handleWillLoadLynxTemplateWithEvent start, url:$url")

        // A missing URL is treated as blocked, with no replacement URL.
        if (url == null) return TorreZaResult(true, null)

        val finalUrl = resolveFinalUrl(url)

        Logger2.log("handleWillLoadLynxTemplateWithEvent end, finalUrl:$finalUrl")

        // An empty string from resolveFinalUrl means the domain check rejected the URL.
        return TorreZaResult(finalUrl.isEmpty(), mapOf("URL" to finalUrl))
    }

    override fun interceptable(): Boolean {
        return true
    }

    private fun resolveFinalUrl(url: String): String {
        var finalUrl = url
        val initialUri = Uri.parse(url)
        // 1. 处理重定向
        if (url.startsWith("http").not()) {
            finalUrl = ResourceServiceHolder.resolveUrl(url, RequestParams(), initialUri)
        }

        val parsedUri = Uri.parse(finalUrl)
        val domain = parsedUri.host ?: ""
        val rootDomain = getRootDomain(domain)

        val config = ConfigCenter2.kitOptions
        val whiteList = config?.domains ?: mutableListOf()
        // True when the resolved URL or its host is empty, or when any listed domain matches the
        // host; with no config the list is empty, so any URL that has a host falls outside it.
        val inWhiteList = !(finalUrl.isNotEmpty() && domain.isNotEmpty() && whiteList.all { !isDomainMatch(domain, it ?: "") })

        // 2. 上报
        if (config != null && config.report) {
            EventReporter.report(
                null, MonitorEvent.MonitorEventBuilder("spark_lynx_cdn_domain").setCategory(JSONObject(mapOf(
                    "rootDomain" to rootDomain, "domain" to domain, "inWhiteList" to if (inWhiteList) "1" else "0", "url" to finalUrl, "innerDomains" to whiteList.joinToString()
                ))).build()
            )
        }

        // 3. 拦截
        return if (config != null && config.enabled && !inWhiteList) {
            ""
        } else {
            url
        }
    }

    /**
     * A case-insensitive suffix match on whole labels that ignores outer dots: host
     * Cdn.Example.com. and pattern .example.com become cdn.example.com and example.com and match,
     * while badexample.com does not; a blank pattern matches nothing.
     */
    private fun isDomainMatch(host: String, pattern: String): Boolean {
        val h = host.lowercase().trimEnd('.')
        val p = pattern.lowercase().trim().trimStart('.').trimEnd('.')
        if (p.isEmpty()) return false
        return h == p || h.endsWith(".$p")
    }

    /**
     * Keeps the last two labels of a three-label host and the last three of a four-label host, so
     * a.b.c gives b.c and a.b.c.d gives b.c.d; a host with any other label count, including an
     * empty one, comes back unchanged.
     */
    private fun getRootDomain(host: String): String {
        var rootDomain = ""
        val parts = host.split(".")
        when (parts.size) {
            3 -> {
                rootDomain = parts[parts.size - 2] + "." + parts.last()
            }

            4 -> {
                rootDomain = parts[parts.size - 3] + "." + parts[parts.size - 2] + "." + parts.last()
            }

            else -> {
                rootDomain = host
            }
        }
        return rootDomain
    }
}
