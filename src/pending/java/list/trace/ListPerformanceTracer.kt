package list.trace

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import tracecore.AssemNode
import tracecore.DurationReporter
import tracecore.TaskRunner
import tracecore.TraceConfig
import traceevent.EndEvent
import traceevent.HolderEndEvent
import traceevent.HolderStartEvent
import traceevent.LayoutEvent
import traceevent.LayoutStartEvent
import traceevent.StartEvent
import traceevent.TraceEvent
import traceevent.TraceParams

/**
 * 列表性能追踪帮助类
 */
object ListPerformanceTracer {

    fun watchList(list: RecyclerView) {
    }

    /**
     * 帮助类；为了只记录特殊 Event 的开始, 执行上报必须一一匹配 (并发情况下)
     */
    class ListTracerHelper(private val hostGetter: () -> String) {
        /**
         * Marks the start of an event; the matching end comes through recordEventWithParams with
         * the same event and host.
         */
        fun recordEvent(event: TraceEvent<*>) {
            val traceRunner = TaskRunner
            val host = hostGetter()
            if (TraceConfig.isEnabled()) {
                // Listeners are notified on the calling thread, before the time is posted.
                if (traceRunner.listeners().size > 0) {
                    for (listener in traceRunner.listeners()) {
                        listener.onEventStart(event)
                    }
                }
                if (DurationReporter.shouldReport(event)) {
                    // Time is taken before posting so queue delay is not counted in the cost.
                    val start = traceRunner.nowNanos()
                    traceRunner.post {
                        // A second start for the same key before its end overwrites the first
                        // start time.
                        traceRunner.startTimes()[traceRunner.key(event, host)] = start
                    }
                }
            }
        }

        /**
         * @param paramsProvider 构建Event的参数的方法，在需要上报的时候才会调用
         */
        fun <PARAMS : TraceParams> recordEventWithParams(
            event: AssemNode<PARAMS>,
            paramsProvider: () -> PARAMS
        ) {
            // Ends an event: pairs it with the stored start by key and reports the elapsed nanos.
            val traceRunner = TaskRunner
            val host = hostGetter()
            if (TraceConfig.isEnabled()) {
                if (traceRunner.listeners().size > 0) {
                    for (listener in traceRunner.listeners()) {
                        listener.onEventEnd(event)
                    }
                }
                if (DurationReporter.shouldReport(event)) {
                    val endNano = traceRunner.nowNanos()
                    // Thread is read here, as the posted task may run on another thread.
                    val isMainThread =
                        Thread.currentThread() == Looper.getMainLooper().thread
                    traceRunner.post {
                        val key = traceRunner.key(event, host)
                        // Removing the start time makes each start report at most once.
                        val value = traceRunner.startTimes().remove(key)
                        // An end without a start is dropped without reporting.
                        if (value == null) {
                            // ignore
                            return@post
                        }
                        val startNano = value
                        // Checked again because reporting may have been turned off after posting.
                        if (!DurationReporter.shouldReport(event)) {
                            return@post
                        }
                        // Example: start 1000000 ns, end 4500000 ns gives a cost of 3500000 ns.
                        val cost = endNano - startNano
                        // Params are built only when a report will happen.
                        val params = paramsProvider.invoke()
                        // hostGetter is called again here, so host may differ from the key's host.
                        params.setHost(hostGetter())
                        params.setCost(cost)
                        params.setMain(isMainThread)
                        DurationReporter.report(event, params)
                    }
                }
            }
        }

        // region ============startEvent============
        fun recordHolderStart(holder: String?, originCost: Long) {
            recordEventWithParams(StartEvent) {
                HolderStartEvent(holder, originCost)
            }
        }

        fun recordStart() {
            recordEvent(StartEvent)
        }
        // endregion

        // region ============endEvent============
        fun recordHolderEnd(holder: String?, originCost: Long) {
            recordEventWithParams(EndEvent) {
                HolderEndEvent(
                    Looper.getMainLooper().thread == Thread.currentThread(),
                    holder,
                    originCost
                )
            }
        }

        fun recordEnd() {
            recordEvent(EndEvent)
        }
        // endregion

        // region ============LayoutEvent============
        fun recordLayoutStart(layoutManager: RecyclerView.LayoutManager?, originCost: Long) {
            // A null layoutManager records nothing.
            if (layoutManager != null) {
                recordEventWithParams(LayoutEvent) {
                    LayoutStartEvent(layoutManager::class.simpleName, originCost)
                }
            }
        }

        fun recordLayoutEnd() {
            recordEvent(LayoutEvent)
        }
        // endregion
    }
}
