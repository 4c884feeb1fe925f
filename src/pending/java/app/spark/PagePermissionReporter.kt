/*
 * Collects the bridge names and the call and failure counts seen on a page, then sends one sampled
 * monitor event about them when the page is released. Callers invoke recordBridge and
 * recordBridgeFailure while the page is live. release reads the URL, container ID and auth-checker
 * flag from the SparkContext and queues reportPage on the sequential executor, guarded so it runs
 * at most once. Nothing is reported if the context has been collected or has no session.
 */
package app.spark

import app.concurrent.EventReporter
import app.concurrent.ExecutionMode
import logging.Logger2
import app.concurrent.SafeExecutor
import app.hybrid.kit.Releasable
import app.monitor.MonitorEvent
import app.monitor.base.Event
import app.remoteconfig.SampleRateProvider
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.roma.RomaSession
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import org.json.JSONObject

class PagePermissionReporter(
    context: WeakReference<SparkContext>
) : Releasable {
    /**
     * Held weakly, so the reporter does not keep the SparkContext alive; release returns early
     * once the reference is cleared.
     */
    private val contextRef = context

    /**
     * Keeps distinct names only, so repeated calls to one bridge add nothing here but still raise
     * bridgeCallCount.
     */
    private val bridgeNames = mutableSetOf<String>()
    private val bridgeCallCount = AtomicInteger()
    private val bridgeCallFailCount = AtomicInteger()
    private val reported = AtomicBoolean()

    fun recordBridge(bridgeName: String) {
        bridgeNames.add(bridgeName)
        bridgeCallCount.getAndIncrement()
    }

    fun recordBridgeFailure() {
        bridgeCallFailCount.getAndIncrement()
    }

    private fun reportPage(pageSession: RomaSession, schema: String, containerId: String, isNewPermission: Boolean) {
        val sampleRatio = SampleRateProvider.getSampleRatio(pageSession.identity())
        // A ratio of zero or less turns reporting off before any random number is drawn.
        if (sampleRatio <= 0.0) return
        val random = Random.Default.nextDouble()
        Logger2.log("sample_rate=$sampleRatio, random=$random", tag = "RomaSDK")
        // The report is kept when random <= sampleRatio, or always when the ratio is at least 1.
        // For example, ratio 0.25 with a draw of 0.4 is skipped, and with a draw of 0.1 it is
        // reported.
        if (!(random <= sampleRatio) && !(sampleRatio >= 1.0)) {
            Logger2.log("report is skipped, sample_rate=$sampleRatio, identity=${pageSession.identity()}", tag = "RomaSDK")
            return
        }
        val params = JSONObject().apply {
            put("url", pageSession.url())
            pageSession.pageName()?.let { put("page_name", it) }
            pageSession.pattern()?.let { put("pattern", it) }
            // Names are comma-joined in the order they were first recorded.
            put("bridges", bridgeNames.joinToString(","))
            put("schema", schema)
            put("sample_rate", sampleRatio)
            // Call counts are sent only for the new authorization checker; bridge names are sent
            // in both cases.
            if (isNewPermission) {
                put("bridge_call_count", bridgeCallCount.get())
                put("bridge_call_fail_count", bridgeCallFailCount.get())
            }
        }
        Logger2.log("report jsb:$params", tag = "RomaSDK")
        val reportEvent = MonitorEvent.Builder("hybrid_monitor_page_permissions")
            .data(params)
            .transferTarget(Event.TransferTarget.Tea)
            .build()
        EventReporter.report(containerId, reportEvent)
    }

    override fun release() {
        // Context values are read on the calling thread, before the task is queued.
        val context = contextRef.get() ?: return
        val session = context.session ?: return
        val isNewPermission = context.isNewAuthChecker
        val schema = context.fullUrl
        val containerId = context.containerId
        // The work is queued on the sequential executor rather than run inline; the atomic flag
        // inside makes repeated release calls harmless.
        SafeExecutor.blockedExecutor(ExecutionMode.Sequence) {
            // The page is reported at most once
            if (reported.compareAndSet(false, true)) {
                reportPage(session, schema, containerId, isNewPermission)
            }
        }
    }
}
