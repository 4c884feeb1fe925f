/*
 * Builds a ChainType record for an inline script injected at the very beginning of a load, works
 * out whether the response's CSP permits the script, and reports the record under a fixed key.
 */
package com.bytedance.hybrid.spark.security.impl.service

import android.webkit.WebResourceResponse
import androidx.annotation.Keep
import app.webview.LoadStage
import com.bytedance.lynx.hybrid.service.InlineZalreNexService as IBidService
import web.inject.ChainType
import web.inject.CspInjectHelper

/**
 * Records an inline script injection into a resource response, including its CSP handling, and reports it.
 */
@Keep
class InlineZalreNexServiceTool : IBidService {
    /**
     * A fixed identifier for this service; onRegister and onUnRegister do nothing, so the class
     * keeps no state between inject calls.
     */
    fun getBid(): String {
        return "inline_js_inject"
    }

    override fun onRegister(bid: String) {}

    override fun onUnRegister() {}

    fun inject(
        hashKey: Int,
        startTime: Long,
        script: String,
        pageUrl: String?,
        requestUrl: String?,
        isMainFrame: Boolean,
        webResourceResponse: WebResourceResponse
    ) {
        val chain = ChainType(startTime)
        // The sub-frame and iframe flags are both 1 for any frame that is not the main frame, and
        // 0 for the main frame.
        chain.flags().setSubFrame(if (isMainFrame) 0 else 1)
        chain.flags().setIframe(if (isMainFrame) 0 else 1)
        chain.requestInfo().setRequestUrl(requestUrl)
        chain.requestInfo().setPageUrl(pageUrl)
        chain.requestInfo().setLoadStage(LoadStage.VERY_BEGINNING)
        chain.requestInfo().setTag("ajax_js")
        // Only the first flag from getCspFlags is used; the second is discarded.
        val (isCsp, _) = CspInjectHelper.getCspFlags(webResourceResponse)
        if (isCsp) chain.jsInfo().setType(1)
        // The CSP counts as handled when there is no CSP, when it already allows unsafe inline, or
        // when hashes for the script could be added; because of the || order, injectCspHashes is
        // called only in that last case.
        chain.jsInfo().setCspHandled(
            !isCsp
                    || CspInjectHelper.hasUnsafeInline(webResourceResponse)
                    || CspInjectHelper.injectCspHashes(webResourceResponse, listOf(script), setOf(chain))
        )
        chain.jsInfo().setResultCode(1)
        chain.jsInfo().setSuccessCode(1)
        chain.jsInfo().setEnabled(true)
        // The duration runs from the caller's startTime to now, so startTime must be in
        // currentTimeMillis units.
        chain.setDuration(System.currentTimeMillis() - startTime)
        chain.report(hashKey, true, "js_inject_manage_client_inline_main")
    }
}
