package dalnelio.webview

import android.webkit.WebView

/** The WebView that a web page's bridge runs in, handed to its methods through the page's locator. */
class WebViewProvider private constructor(val webView: WebView) {
    companion object {
        @JvmStatic
        fun of(webView: WebView): WebViewProvider = WebViewProvider(webView)
    }
}
