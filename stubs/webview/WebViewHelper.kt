// Stand-in for the outside web view helper SDK: the app only creates it, switches it on and
// attaches it to a WebView; an enabled helper keeps the WebView it was attached to.
package webview

import android.content.Context
import android.webkit.WebView

class WebViewHelper private constructor(val context: Context) {
    var isEnabled = false
        private set
    var webView: WebView? = null
        private set

    fun enable(enabled: Boolean): WebViewHelper {
        isEnabled = enabled
        return this
    }

    fun attach(view: WebView) {
        if (isEnabled) webView = view
    }

    companion object {
        @JvmStatic
        fun create(context: Context): WebViewHelper = WebViewHelper(context)
    }
}
