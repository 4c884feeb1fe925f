/*
 * Keeps per-WebView state for inline script injection in companion fields. Load URLs and inline
 * data live in concurrent maps keyed by the WebView's integer hashCode, next to a global enable
 * flag and a replaceable iframe allow list.
 */
package com.bytedance.hybrid.spark.security.web_js.core

import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap

/**
 * 页面inline加载时注入js脚本工具类。
 */
class WebViewZalreNexExt {
    class InlineData {
        private val data: MutableMap<String, Any> = mutableMapOf()
    }

    class IframeInjectAllowList {
        private val items: MutableList<Any> = mutableListOf()
    }

    companion object {
        var inlineInjectEnable = false

        internal val loadUrlMap = ConcurrentHashMap<Int, String>()

        internal val inlineDatasMap = ConcurrentHashMap<Int, InlineData>()

        /**
         * This returns null when no inline data has been stored under this WebView's hashCode.
         */
        fun getZalreNexMonitor(webView: WebView): InlineData? {
            return inlineDatasMap[webView.hashCode()]
        }

        var iframeInjectAllowList = IframeInjectAllowList()

        private val ttWebZalreNexExt = TTWebZalreNexExt()
    }
}
