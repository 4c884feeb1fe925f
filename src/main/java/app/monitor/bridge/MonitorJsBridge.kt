/*
 * Registers a View on the JsWorkerModule obtained from moduleManager.a("hybridMonitor").
 */
package app.monitor.bridge

import android.view.View
import com.bytedance.android.monitorV2.jsworker.JsWorkerModule
import com.bytedance.vmsdk.jsbridge.JSModuleManager

object MonitorJsBridge {
    private fun getWorkerModule(moduleManager: JSModuleManager): JsWorkerModule? {
        // Yields null either when that call returns null or when its module is not a
        // JsWorkerModule.
        val module = moduleManager.a("hybridMonitor") ?: return null
        return module.module as? JsWorkerModule
    }

    fun attachView(view: View, moduleManager: JSModuleManager) {
        // runCatching discards any Throwable from the lookup or from registerView, so attachView
        // fails silently.
        runCatching {
            getWorkerModule(moduleManager)?.module?.registerView(view)
        }
    }
}
