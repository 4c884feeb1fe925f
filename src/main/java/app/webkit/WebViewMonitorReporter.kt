/*
 * Forwards custom monitor events to WebViewMonitorHelper for kit views that are Android WebViews.
 * handles() and the type check in reportCustom both ignore null and other view types.
 * WebKitInitializer registers it before running init.
 */
package app.webkit

import android.webkit.WebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import app.concurrent.KitViewReporter
import app.hybrid.kit.KitView
import monitorevent.MonitorEvent

object WebViewMonitorReporter : KitViewReporter {

    override fun handles(view: KitView?): Boolean {
        return view is WebView
    }

    override fun reportCustom(view: KitView?, customInfo: MonitorEvent) {
        if (view !is WebView) {
            return
        }
        WebViewMonitorHelper.getInstance().customReport(view, customInfo)
    }
}
