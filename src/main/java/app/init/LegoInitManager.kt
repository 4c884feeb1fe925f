/*
 * Drives app startup task scheduling and records launch timing. initialize configures the
 * InitScheduler and must run first, since every other entry point uses the delegate it assigns.
 * onAttachBase then starts task initialization off the main thread, and onPeriod forwards each
 * boot point and logs attach and create timings. onStop marks feed display, hands over the main
 * activity and starts idle tasks. A private callback routes scheduler trace and monitoring calls
 * to the APM trace and agent implementations.
 */
package app.init

import android.content.Context
import app.activity.ActivityTracker
import app.runtime3.ProcessUtils
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import app.startup.model.BootPoint
import com.bytedance.apm.impl.ApmAgentServiceImpl
import com.bytedance.apm.impl.LaunchTraceImpl
import com.bytedance.lego.init.IdleTaskConfig
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.monitor.IInitSchedulerMonitorCallback
import com.bytedance.lego.init.monitor.InitMonitor
import executor.ExecutorDispatchers
import executor.SonicExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import monitor.PerfMonitor
import monitor.PeriodListener
import org.json.JSONObject
import java.util.concurrent.ThreadPoolExecutor

object LegoInitManager : PeriodListener {

    private val initMonitor: InitMonitor get() = InitMonitor
    /**
     * Looked up from the service registry on every access rather than cached.
     */
    private val launchMonitor: PerfMonitor
        get() = ServiceRegistry.first(
            PerfMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )

    // Assigned once initialize() has configured the scheduler.
    private lateinit var delegate: InitScheduler

    private var startTimeMillis: Long = 0L

    @UiThread
    override fun onPeriod(period: BootPoint) {
        // Start and end are signalled back to back, so each boot point is treated as an instant
        // rather than a span.
        delegate.onPeriodStart(period)
        delegate.onPeriodEnd(period)

        // Each name is recorded with 0 at an earlier point and with 1 at a later one;
        // application_attach gets its 0 from onAttachBase.
        when (period) {
            BootPoint.APP_SUPER2ATTACHBASEEND -> launchMonitor.recordPeriod("application_attach", 1)
            BootPoint.APP_ONCREATE2SUPER -> launchMonitor.recordPeriod("application_create", 0)
            BootPoint.APP_SUPER2ONCREATEEND -> launchMonitor.recordPeriod("application_create", 1)
            else -> Unit
        }
    }

    // Called once the feed has been displayed.
    @UiThread
    override fun onStop() {
        launchMonitor.recordPeriod("feed_display", 1)
        delegate.onFeedShow()

        (ActivityTracker.getCurrentActivity() as? AppCompatActivity)?.let { activity ->
            delegate.registerMainActivity(activity)
            initMonitor.onFeedFirstShown(true)
        }

        startIdleTasks()
        // Reset runs last, after feed_display has been recorded.
        launchMonitor.reset()
    }

    fun initialize(context: Context, isDebug: Boolean) {
        startTimeMillis = System.currentTimeMillis()
        launchMonitor.setAppStartTime(startTimeMillis)

        val processName = ProcessUtils.getProcessName()
        InitScheduler.config(
            TaskConfig.Builder(context, ProcessUtils.isMainProcess(context), processName!!)
                .isDebug(isDebug)
                .setApplicationStartTime(System.currentTimeMillis())
                .setIdleTaskConfig(IdleTaskConfig(1, 3, true))
                .setExecutorService(SonicExecutors.calcExecutor as ThreadPoolExecutor)
                .build()
        )
        delegate = InitScheduler
    }

    fun onAttachBase() {
        launchMonitor.recordPeriod("application_attach", 0)
        initMonitor.onAttachBase(InitMonitorCallback())
        // initTasks runs on the calc dispatcher, so this returns before tasks are initialized; the
        // scope is created here and not kept.
        CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
            delegate.initTasks()
        }
    }

    @UiThread
    fun startIdleTasks() {
        delegate.startDispatchIdleTask()
    }

    /**
     * Routes trace and span calls to one LaunchTraceImpl, and event and log calls to one
     * ApmAgentServiceImpl, each created per callback instance.
     */
    private class InitMonitorCallback : IInitSchedulerMonitorCallback {

        private val launchTrace = LaunchTraceImpl()
        private val apmAgent = ApmAgentServiceImpl()

        override fun cancelTrace() {
            launchTrace.cancelTrace()
        }

        override fun endSpan(moduleName: String?, taskName: String?) {
            launchTrace.endSpan(moduleName, taskName)
        }

        override fun endTrace(launchMode: Int, activityFullClassName: String?, maxTimeMs: Long) {
            launchTrace.endTrace(launchMode, activityFullClassName, maxTimeMs)
        }

        override fun monitorEvent(
            serviceName: String,
            category: JSONObject,
            metric: JSONObject,
            extraLog: JSONObject,
        ) {
            apmAgent.monitorEvent(serviceName, category, metric, extraLog)
        }

        override fun monitorLog(logType: String?, log: JSONObject?) {
            apmAgent.monitorLog(logType, log)
        }

        override fun startSpan(moduleName: String?, taskName: String?) {
            launchTrace.startSpan(moduleName, taskName)
        }

        override fun startTrace() {
            launchTrace.startTrace()
        }
    }
}
