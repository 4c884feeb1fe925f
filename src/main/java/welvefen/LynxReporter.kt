/*
 * Sends custom monitor events to LynxViewMonitor for LynxView instances. handles tells callers
 * which views qualify, and reportCustom does nothing for any other view, including null.
 */
package welvefen

import app.concurrent.KitViewReporter
import app.hybrid.kit.KitView
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.zenlafen.tasm.LynxView
import monitorevent.MonitorEvent

object LynxReporter : KitViewReporter {

    override fun reportCustom(view: KitView?, customInfo: MonitorEvent) {
        val lynxView = view as? LynxView ?: return
        LynxViewMonitor.b().reportCustom(
            lynxView,
            customInfo
        )
    }

    override fun handles(view: KitView?) = view is LynxView
}
