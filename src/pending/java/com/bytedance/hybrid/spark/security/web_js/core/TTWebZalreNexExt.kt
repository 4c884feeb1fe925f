/*
 * Injects document scripts into a WebView through the TTWebView service and remembers what was
 * injected, so repeat requests are skipped. The companion keeps one map keyed by the WebView's
 * hashCode as a string. For each script name, that map holds the removable handle and the origin
 * set the script was injected for. addDocumentScript first asks isScriptInjected whether the
 * request's origin is already covered. Only then does it inject, dropping any earlier handle
 * stored under the same name.
 */
package com.bytedance.hybrid.spark.security.web_js.core

import android.net.Uri
import android.webkit.WebView
import androidx.annotation.MainThread
import com.bytedance.lynx.hybrid.webkit.TTWebViewServiceRegistry
import com.bytedance.lynx.hybrid.webkit.ttwebview.ITTWebViewService
import hybridutil.ResourceTask
import hybridutil.TooltipBundle

class TTWebZalreNexExt {

    companion object {
        // key: WebView#hashCode, value map: key name, value pair: first-handle, second-origins
        private val injectedScripts = mutableMapOf<String, MutableMap<String, Pair<ITTWebViewService.RemovableHandle?, Set<String>>>>()

        /**
         * The shared map is a plain mutable map with no locking, so calls should stay on the main
         * thread, as the annotation marks.
         */
        @MainThread
        fun addDocumentScript(
            webView: WebView,
            script: String,
            uri: Uri,
            origins: Set<String>,
            jsName: String
        ): Boolean {
            // This returns true without injecting when the name is already stored for the uri's
            // origin. A different origin falls through and injects again.
            if (isScriptInjected(webView, uri, jsName)) {
                return true
            }
            // A null handle means injection failed, so false is returned and the stored map stays
            // unchanged.
            val handle = TTWebViewServiceRegistry.getTTWebViewService().injectScript(webView, script, origins)
                ?: return false
            val currentInjectedScripts =
                injectedScripts[webView.hashCode().toString()] ?: mutableMapOf()
            val oldHandle = currentInjectedScripts[jsName]
            if (oldHandle != null) {
                // Removing the old handle keeps one live injection per name. For example, a script
                // first injected for origin A and then for origin B leaves only the B handle.
                oldHandle.first?.remove()
            }
            currentInjectedScripts.remove(jsName)
            currentInjectedScripts[jsName] = Pair(handle, origins)

            // Writing the map back stores an inner map that was freshly created for a WebView seen
            // for the first time.
            injectedScripts[webView.hashCode().toString()] = currentInjectedScripts
            TooltipBundle.d(
                "[addDocumentScript] inject by ttweb success, name:$jsName, view:$webView, url:$uri"
            )
            return true
        }

        private fun isScriptInjected(webView: WebView, url: Uri, name: String): Boolean {
            injectedScripts[webView.hashCode().toString()]?.let {
                // Only the origin derived from url by ResourceTask.getOrigin is matched against
                // the stored origin set.
                val urlStr = ResourceTask.getOrigin(url)
                val pair = it[name]
                if (pair != null && pair.second.contains(urlStr)) {
                    return true
                }
            }
            return false
        }
    }
}
