package app.webkit

import android.webkit.WebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import concurrent.ViewReporter
import kit.KitView
import monitor.MonitorEvent

object WebViewMonitorReporter : ViewReporter {

    override fun isWebView(view: KitView?): Boolean {
        return view is WebView
    }

    override fun reportCustomInfo(view: KitView?, customInfo: MonitorEvent) {
        // Non-WebView kit views are ignored, because the monitor helper reports only on WebView
        // instances.
        if (view !is WebView) {
            return
        }
        WebViewMonitorHelper.getInstance().customReport(view, customInfo)
    }
}
