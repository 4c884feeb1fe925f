/*
 * Forwards bridge-call page-view and info maps, tied to a WebView, to the monitoring helper's
 * singleton.
 */
package jsb

import android.webkit.WebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper

class JsbMonitor {
    companion object {
        fun sendPv(webview: WebView, params: Map<String, Any>) {
            WebViewMonitorHelper.getInstance().handleJSBPvV2(webview, params)
        }

        fun sendInfo(webview: WebView, params: Map<String, Any>) {
            WebViewMonitorHelper.getInstance().handleJSBInfoV2(webview, params)
        }
    }
}
