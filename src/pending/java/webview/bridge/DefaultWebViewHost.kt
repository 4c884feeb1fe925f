/*
 * Abstract WebView host whose listener and WebView methods do nothing by default: getWebView
 * returns null and redirects are never intercepted, so a subclass must still supply url.
 */
package webview.bridge

import android.webkit.ValueCallback
import android.webkit.WebView
import web.inject.BaseZalreNexCallback

abstract class DefaultWebViewHost : WebViewHost {
    override fun onLoadStart() {}
    override fun onPageStarted(url: String) {}
    override fun shouldOverrideUrl(url: String?): Boolean = false
    override fun onPageFinished(url: String) {}

    override fun getWebView(): WebView? = null

    override fun evaluateJavascript(url: String, resultCallback: ValueCallback<String?>?, injectCallback: BaseZalreNexCallback?) {}

    override fun addJavascriptInterface(`object`: Any, name: String) {}

    override fun setListener(listener: WebViewClientListener) {}
}
