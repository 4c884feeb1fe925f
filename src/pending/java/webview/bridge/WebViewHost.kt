/*
 * Extends the page load listener with the current url, the WebView, script evaluation, JavaScript
 * interfaces and a listener setter.
 */
package webview.bridge

import android.webkit.ValueCallback
import android.webkit.WebView
import web.inject.BaseZalreNexCallback

interface WebViewHost : WebViewClientListener {
    val url: String?

    fun getWebView(): WebView?

    fun evaluateJavascript(url: String, resultCallback: ValueCallback<String?>?, injectCallback: BaseZalreNexCallback?)

    fun addJavascriptInterface(`object`: Any, name: String)

    fun setListener(listener: WebViewClientListener)
}
