// Stand-in for the hybrid monitor SDK's JS worker module ("hybridMonitor"): a JS worker page's monitor, which keeps the views its reports are tied to; no monitor server is reachable, so nothing is sent.
package com.bytedance.android.monitorV2.jsworker

import android.content.Context
import android.view.View
import com.bytedance.vmsdk.jsbridge.JSModule
import java.util.Collections
import java.util.WeakHashMap

class JsWorkerModule(context: Context, params: Any?) : JSModule(context) {
    /** The worker's monitor. */
    class WorkerMonitor {
        /** The views registered with the monitor (held weakly). */
        val views: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

        fun registerView(view: View) {
            views.add(view)
        }
    }

    val module: WorkerMonitor? = WorkerMonitor()
}
