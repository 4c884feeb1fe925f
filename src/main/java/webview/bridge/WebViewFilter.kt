/*
 * Decides whether a given WebView is accepted, returning true to accept.
 */
package webview.bridge

import android.webkit.WebView

interface WebViewFilter {
    /**
     * @return accept
     */
    fun accept(webView: WebView): Boolean
}
