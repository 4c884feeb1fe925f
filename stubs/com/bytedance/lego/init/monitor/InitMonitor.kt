// Stand-in for the Lego init scheduler SDK (com.bytedance.lego.init): traces the launch and each task's span.
package com.bytedance.lego.init.monitor

import org.json.JSONObject

object InitMonitor {
    @Volatile
    var callback: IInitSchedulerMonitorCallback? = null
        private set

    private var traceOpen = false

    fun onAttachBase(callback: IInitSchedulerMonitorCallback) {
        this.callback = callback
        traceOpen = true
        callback.startTrace()
    }

    fun onTaskStart(taskName: String) {
        callback?.startSpan("init_scheduler", taskName)
    }

    fun onTaskEnd(taskName: String, costMs: Long) {
        callback?.endSpan("init_scheduler", taskName)
        callback?.monitorLog("init_task", JSONObject().put("task", taskName).put("cost", costMs))
    }

    /**
     * Closes the launch trace on the first feed shown; [success] false cancels it instead.
     */
    fun onFeedFirstShown(success: Boolean) {
        val cb = callback ?: return
        if (!traceOpen) return
        traceOpen = false
        if (success) cb.endTrace(0, null, 0L) else cb.cancelTrace()
    }
}
