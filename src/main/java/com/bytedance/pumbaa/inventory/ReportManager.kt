package com.bytedance.pumbaa.inventory

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import app.compat.CompatHelper
import app.logging.FixedSizeQueue
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import hookmap.AppOpsPermissionHelper
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import scheduler.DelayedTaskScheduler
import com.bytedance.ixnevik.inventory.AggregatedEvent

object ReportManager {
    @Keep
    private var baseDir: File? = null

    @Keep
    private var isInitializationSuccessful = false
    private var eventMonitor: IEventMonitor? = null
    private var flushTask: DelayedTaskScheduler.ScheduledTask? = null

    /**
     * Events that arrive before a successful init are held here, capped at 300 items, and replayed
     * at the end of init.
     */
    private val pendingEvents = FixedSizeQueue<ApiCallingEvent>(300)

    // 默认上报间隔是 1小时
    var periodSeconds: Long = 3600
        private set
    val reportFields: MutableList<String> = mutableListOf()

    private val extraKeys = setOf(
        "pl_page_stack",
        "pl_btm_stack",
        "time_grid",
        "call_stacks",
        "cookie_params",
        "nxet_info"
    )

    private var flushIntervalMs = 60000L

    @WorkerThread
    private fun flushAggregated() {
        if (isInitializationSuccessful && baseDir != null) {
            AggregatedEvent.loadFromDirectory(baseDir!!)
        }
    }

    fun currentPeriodStart(): Long {
        val nowSeconds = System.currentTimeMillis() / 1000
        // Rounds the time down to the start of the current period. For example, at 7300 s with a
        // period of 3600 this gives 7200.
        return nowSeconds - nowSeconds % periodSeconds
    }

    fun init(ctx: Context, monitor: IEventMonitor?, period: Long, reportFields: List<String>) {
        runCatching {
            periodSeconds = period
            val dir = PolarisFileWrapper(ctx.filesDir, "api-calling")
            baseDir = dir
            // Init counts as successful only if the directory exists or can be created. If it
            // cannot, events keep being queued.
            val ready = dir.isDirectory || dir.mkdirs()
            eventMonitor = monitor
            this.reportFields.clear()
            this.reportFields.addAll(reportFields)
            isInitializationSuccessful = ready

            // Cancelling the old task before scheduling a new one means calling init again does
            // not leave two flush tasks running.
            flushTask?.cancel()
            flushTask = DelayedTaskScheduler.schedule(
                { AggregatedEvent.flushToFile(baseDir!!) },
                flushIntervalMs,
                true
            )

            if (AppOpsPermissionHelper.canReport(ctx)) {
                val task = object : Runnable {
                    override fun run() {
                        flushAggregated()
                        // 换算到 uptime 时间, 在下一个周期起点后 10 秒再次执行
                        val startTime = currentPeriodStart()
                        val offset = System.currentTimeMillis() / 1000 - SystemClock.uptimeMillis() / 1000
                        val nextTime = startTime + period - offset + 10
                        DelayedTaskScheduler.getHandler().postAtTime(this, nextTime * 1000)
                    }
                }
                DelayedTaskScheduler.getHandler().post(task)
            }

            if (ApiCallingServiceImpl.isDebuggable) {
                CompatHelper.logPlain(
                    "ApiCallingService",
                    "init period=$period reportFields=$reportFields"
                )
            }

            // Buffered events are reported here with the flag set to true, unlike reportLocal,
            // which uses false.
            while (pendingEvents.isNotEmpty()) {
                val event = pendingEvents.poll()
                if (event != null) {
                    AggregatedEvent.report(event, true)
                }
            }
        }.onFailure {
            CompatHelper.logDebug("ApiCallingService", "init failed. $it")
        }
    }

    fun reportAggregated(event: AggregatedEvent) {
        // Without a monitor, the aggregate is dropped without any report.
        val monitor = eventMonitor ?: return

        val metric = JSONObject().apply {
            put("count", event.getCount())
        }

        val category = JSONObject()
        val extra = JSONObject()
        for ((key, value) in event.getStatusMap()) {
            // Keys in extraKeys can be large, so they go into extra. All other status fields
            // become category dimensions.
            if (key in extraKeys) {
                extra.put(key, value)
            } else {
                category.put(key, value)
            }
        }

        category.put("ixnevik_app_version", SignalCenter.getSignalValue("ixnevik_app_version"))
        category.put("ixnevik_version_code", SignalCenter.getSignalValue("ixnevik_version_code"))

        val stack = JSONArray()
        for (callStack in event.getCallStacks()) {
            stack.put(callStack)
        }
        // Any call_stacks entry already in statusMap is replaced by the list built from
        // event.callStacks.
        extra.put("call_stacks", stack)

        if (ApiCallingServiceImpl.isDebuggable) {
            val payload = JSONObject().apply {
                put("service_name", "pns_api_calling_inventory")
                put("metric", metric)
                put("category", category)
                put("extra", extra)
            }
            CompatHelper.logPlain("ApiCallingService", "report: $payload")
        }

        monitor.monitorEvent(
            "pns_api_calling_inventory",
            category,
            metric,
            extra
        )
    }

    @Keep
    fun reportLocal(event: ApiCallingEvent) {
        if (isInitializationSuccessful && baseDir != null) {
            AggregatedEvent.report(event, false)
        } else {
            pendingEvents.offer(event)
        }
    }
}
