/*
 * Starts activation from the host state and intercepts requests per channel. initialize stores the
 * host state and maps it to a channel state. It then either calls OrbuActivator.activate or
 * finishes a disabled activation at once. The activation result sets sdkInternalEnableState to
 * enable or disable, and together with interceptEnabled that decides whether interceptRequest asks
 * the channel handlers. Each request reports onRequest, is then refused in PRE_ACTIVE or
 * dispatched, and is finally reported as a pns_sandbox_intercept event with timing fields. Atomic
 * and volatile fields carry state between initialize, the activation callback and request threads.
 */
package orbu.ttp

import android.os.SystemClock
import app.activation.ActivationCallback
import app.activation.ActivationContext
import app.activation.ActiveResult
import app.bridge.ChannelType
import app.bridge.Payload
import app.bridge.Request2
import app.bridge.OrbuActivator
import app.bridge.RequestHandler
import app.compat.CompatHelper
import app.share.request.NetworkRequest2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import app.share.request.descriptionOrEmpty
import app.share.request.isBlockOrDefault
import app.share.request.statusCodeOrDefault
import com.jalnemex.core.config.BootConfig
import com.jalnemex.debug.ui.AlertManager
import dataflow.util.formatDataFlowId
import dataflow.util.isInvalidDataFlowId
import delegate.ActiveCallback
import delegate.OrbuDelegate
import metrics.ActivationJournal
import metrics.ActivationTimer
import monitor.TimeSource
import network.hardblock.HardBlockConfigManager
import org.json.JSONObject
import ttk.adapter.DataflowIds
import ttk.adapter.TtkAdapter
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * [OrbuDelegate] that activates the channels through [OrbuActivator],
 * intercepts requests with the registered channel handlers and reports
 * activation and intercept events.
 *
 * - In `PRE_ACTIVE` state every non-network request gets a [ResultInfo]
 *   with status code 90001 instead of being dispatched to the handlers.
 * - Intercept and activation events are reported only while their event
 *   switches are off.
 */
public class TtpOrbuDelegate : OrbuDelegate {

    /**
     * Log tag shared by the per-request line in reportIntercept and the activation line in
     * logActivation.
     */
    private val TAG = "orbu.TTPOrbuDelegate"

    /**
     * Written once by initialize and read on request threads, so it is volatile; the second gate
     * in interceptOrDispatch.
     */
    @Volatile
    private var interceptEnabled: Boolean = false

    /**
     * Only read in notifyActiveCallback, where it must be true along with the other two flags to
     * choose callback level 3.
     */
    @Volatile
    private var sandboxEnabled: Boolean = false

    /**
     * Holds the raw host state string; every request compares it with "PRE_ACTIVE", and the
     * reports send it as orbu_sdk_enable_state.
     */
    private val curState = AtomicReference("DISABLE_SDK")
    /**
     * Starts as "unknown" and becomes "enable" or "disable" only once activation returns a result
     * or fails, so requests are not dispatched before then.
     */
    private val sdkInternalEnableState = AtomicReference("unknown")
    /**
     * Counts finished activations on both the disabled and the result paths; the new value goes
     * into the journal, the log and the event.
     */
    private val activeCounter = AtomicInteger(0)

    /**
     * Read from the context's extra info; optString gives an empty string when the key is absent.
     */
    override var experimentGroup: String = ""
        private set

    override var sdkState: String? = null
        private set

    override var rulesVersion = 0
        private set

    override val internalEnableState: String
        get() = sdkInternalEnableState.get()

    override val sdkEnableState: String
        get() = curState.get()

    override val isEnabled: Boolean
        get() = interceptEnabled

    /**
     * False when no event reporter is registered; otherwise it mirrors the same switch that
     * silences the intercept reports.
     */
    override val isInterceptEnabled: Boolean
        get() = TtkAdapter.getEventReport()?.shouldIntercept("pns_sandbox_intercept") ?: false

    override val bootConfig: BootConfig
        get() = BootConfig()

    /**
     * The fields are stored before activation starts, so the activation callback and its reports
     * see this call's state and experiment group.
     */
    override fun initialize(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback) {
        curState.set(ttkOrbuState)
        experimentGroup = context.extraInfo.optString("sandbox_rules_experiment_group")
        rulesVersion = context.nativeReportStrategy
        sdkState = context.region

        // Any string other than "ENABLE" or "PRE_ACTIVE" maps to DISABLE, including "DISABLE_SDK".
        val tempState = when (ttkOrbuState) {
            "ENABLE" -> OrbuActivator.ChannelState.ENABLE
            "PRE_ACTIVE" -> OrbuActivator.ChannelState.PRE_ACTIVE
            else -> OrbuActivator.ChannelState.DISABLE
        }

        // "ENABLE", "PRE_ACTIVE" and "DISABLE_SDK" all give true; any other string, such as "OFF",
        // maps to DISABLE and gives false.
        interceptEnabled = (tempState != OrbuActivator.ChannelState.DISABLE
            || ttkOrbuState == "DISABLE_SDK")

        // Both timestamps start at the same uptime; either path below overwrites them before the
        // journal is recorded.
        val journal = ActivationJournal(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis()
        )
        if (ttkOrbuState != "DISABLE_SDK") {
            activate(tempState, context, activeCallback, journal)
            HardBlockConfigManager.setCurrentRuleGroup(experimentGroup)
        } else {
            // The "DISABLE_SDK" state skips the activator entirely and reports level 1 without a
            // result object.
            handleDisabled(activeCallback, journal)
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Intercept
    // ──────────────────────────────────────────────────────────────────────────

    override fun <T : Payload> interceptRequest(request: Request2<out T>): ResultInfo? {
        // The alert manager is shown every outcome, including null and the PRE_ACTIVE refusal.
        val result = intercept(request)
        AlertManager.onEvent(request, result)
        return result
    }

    fun <T : Payload> intercept(request: Request2<out T>): ResultInfo? {
        // Wall-clock and thread-clock starts for wrapper_cost_time and wrapper_cost_thread_time,
        // covering the whole call including reporting.
        val wrapperStartTime = TimeSource.nowMillis()
        val wrapperThreadStartTime = TimeSource.threadNowMillis()

        val extras = request.metadata()
        val dataFlowId = extras["x-tt-dataflow-id"] as String?
        val dataFlowIdHex = formatDataFlowId(dataFlowId)
        // For the SETTINGS channel the payload is never stringified, so the reports carry an empty
        // payload.
        val payload = if (request.channel() == ChannelType.SETTINGS) "" else request.payload().toString()

        // Reported for every request, whether it is intercepted or dispatched.
        val effectiveHint = !dataFlowIdHex.isInvalidDataFlowId()
        // Runs before the PRE_ACTIVE check, so onRequest sees every request, and the hint is true
        // only when the formatted id is valid.
        TtkAdapter.getEventReport()?.onRequest(request, effectiveHint)

        // NETWORK requests are exempt and continue to dispatch even in PRE_ACTIVE.
        if (curState.get() == "PRE_ACTIVE"
            && request.channel() != ChannelType.NETWORK) {
            reportPreActiveIntercept(request, dataFlowId, dataFlowIdHex, payload)
            // The result does not block, and the handlers and HardBlockConfigManager are not
            // consulted for it.
            return ResultInfo.ResultInfoBuilder()
                .setStatusCode(90001)
                .setDescription("Can not transmit data in pre_active status")
                .setBlock(false)
                .build()
        }

        // Taken after onRequest and the state check, so intercept_cost_time measures only the
        // handler dispatch.
        val interceptStartTime = TimeSource.nowMillis()
        val intercept = interceptOrDispatch(request, dataFlowIdHex)

        // Runs for null results too; the report then records intercept_result_exist as 0.
        reportIntercept(
            request = request,
            response = intercept,
            dataFlowId = dataFlowId,
            dataFlowIdHex = dataFlowIdHex,
            payload = payload,
            interceptStartTime = interceptStartTime,
            wrapperStartTime = wrapperStartTime,
            wrapperThreadStartTime = wrapperThreadStartTime,
            isHexDataFlowIdEmpty = !effectiveHint,
        )
        return intercept
    }

    /**
     * The handler list is cast unchecked; with the safe cast, a stored value that is not a List
     * gives null, meaning no result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Payload> interceptOrDispatch(
        request: Request2<out T>, dataFlowIdHex: String): ResultInfo? {
        // Both gates must hold: initialize must not have seen an unmapped state, and activation
        // must have reported shouldActive.
        return if (interceptEnabled
            && sdkInternalEnableState.get() == "enable") {
            // Handlers run in order, and the first non-null answer wins; later handlers are not
            // called.
            runCatching {
                (OrbuActivator.channelStates[request.channel()] as? List<RequestHandler<Payload>>)
                    ?.firstNotNullOfOrNull { handler ->
                        handler.handle(request)?.let {
                            // Status and description come from the handler, but blocking is
                            // decided by HardBlockConfigManager from the channel, hex id and
                            // status code.
                            ResultInfo.ResultInfoBuilder()
                                .setStatusCode(it.statusCode)
                                .setDescription(it.description)
                                .setBlock(
                                    HardBlockConfigManager.shouldBlock(
                                        request.channel(), dataFlowIdHex, it.statusCode))
                                .build()
                        }
                    }
            }.onFailure {
                // An exception from any handler is reported and turned into a null result, so it
                // never reaches the caller.
                TtkAdapter.getEventReport()?.onError(it)
            }.getOrNull()
        } else {
            null
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Activation
    // ──────────────────────────────────────────────────────────────────────────

    private fun handleDisabled(activeCallback: ActiveCallback, activationJournal: ActivationJournal) {
        // Start and end are set to the same moment, so the recorded disabled activation has zero
        // length.
        val endTime = SystemClock.uptimeMillis()
        activationJournal.endTime = endTime
        activationJournal.startTime = endTime
        ActivationTimer.recordActivation(activationJournal)
        activeCounter.incrementAndGet()
        activeCallback.onActive(1)
    }

    /**
     * The reported states must be handled by the callback, since this method returns without
     * waiting for a result.
     */
    private fun activate(tempState: OrbuActivator.ChannelState, context: TtkOrbuContext,
                         callback: ActiveCallback, activationJournal: ActivationJournal) {
        runCatching {
            OrbuActivator.activate(
                tempState,
                ActivationContext(
                    context.region,
                    context.userId,
                    context.deviceId,
                    context.userAction,
                    context.applicationContext,
                    context.extraInfo
                ),
                object : ActivationCallback {
                    override fun onResult(result: ActiveResult) {
                        handleResult(result, activationJournal, callback)
                    }
                }
            )
        }.onFailure {
            // If activate throws, the internal state becomes "disable", so later requests skip the
            // handlers; no active callback is sent.
            sdkInternalEnableState.set("disable")
            TtkAdapter.getEventReport()?.onError(it)
        }
    }

    private fun handleResult(result: ActiveResult, activationJournal: ActivationJournal,
                             activeCallback: ActiveCallback) {
        // startTime is reset to the moment the result arrives before the journal is recorded.
        activationJournal.startTime = SystemClock.uptimeMillis()
        ActivationTimer.recordActivation(activationJournal)
        val activeCount = activeCounter.incrementAndGet()
        activationJournal.activeCount = activeCount

        // This is the only place "enable" is set; it opens the second gate in interceptOrDispatch.
        sdkInternalEnableState.set(
            if (result.shouldActive) "enable"
            else "disable"
        )

        // The log, the callback and the event run after the counter and state updates, so all
        // three see the new values.
        logActivation(result, activationJournal, activeCount)
        notifyActiveCallback(result, activeCallback)
        reportSandboxSdkEvent(result, activationJournal, activeCount)
    }

    private fun notifyActiveCallback(result: ActiveResult, activeCallback: ActiveCallback) {
        // Without a loaded native net result the host callback is never invoked for this
        // activation.
        if (result.resultOfLoadNativeNet) {
            // Level 3 needs interceptEnabled, shouldActive and sandboxEnabled; level 2 needs the
            // first two. For example, true, true, false gives 2.
            activeCallback.onActive(when {
                interceptEnabled && result.shouldActive && sandboxEnabled -> 3
                interceptEnabled && result.shouldActive -> 2
                else -> 1
            })
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Reporting
    // ──────────────────────────────────────────────────────────────────────────

    private fun reportPreActiveIntercept(
        request: Request2<*>,
        dataFlowId: String?,
        dataFlowIdHex: String,
        payload: String
    ) {
        val eventReport = TtkAdapter.getEventReport() ?: return
        // A true switch suppresses the report; the request is still refused.
        if (eventReport.shouldIntercept("pns_sandbox_intercept")) return
        val params = JSONObject()
        params.put("request_channel", request.channel().name)
        params.put("orbu_sdk_version", sdkVersion)
        params.put("orbu_sdk_enable_state", curState)
        params.put("experiment_group", experimentGroup)
        params.put("rule_hash", ruleHash)
        params.put("orbu_sdk_internal_enable_state", sdkInternalEnableState)
        // A refusal costs no dispatch time and is recorded as not blocking (1), matching the
        // setBlock(false) result. Its id and payload get a "PRE_ACTIVE#" prefix.
        params.put("intercept_cost_time", 0)
        params.put("intercept_result", 1)
        params.put("dataflow_id_source", dataFlowId ?: "")
        params.put("dataflow_id", "PRE_ACTIVE#" + dataFlowIdHex)
        params.put("payload", "PRE_ACTIVE#" + payload)
        eventReport.onEvent("pns_sandbox_intercept", params)
    }

    private fun reportIntercept(
        request: Request2<*>,
        response: ResultInfo?,
        dataFlowId: String?,
        dataFlowIdHex: String,
        payload: String,
        interceptStartTime: Long,
        wrapperStartTime: Long,
        wrapperThreadStartTime: Long,
        isHexDataFlowIdEmpty: Boolean,
    ) {
        val eventReport = TtkAdapter.getEventReport() ?: return
        // Same suppression switch as the pre-active report, also read by isInterceptEnabled.
        if (eventReport.shouldIntercept("pns_sandbox_intercept")) return

        val interceptCostTime = TimeSource.nowMillis() - interceptStartTime
        // The encoding runs opposite to the name: 0 when isBlockOrDefault is true, 1 otherwise.
        val isBlock = if (response.isBlockOrDefault()) 0 else 1
        val isResultExist = if (response == null) 0 else 1
        // Reports "hard" when HardBlockConfigManager marks the channel blocked, and "soft"
        // otherwise.
        val blockMode = if (HardBlockConfigManager.isChannelBlocked(request.channel())) "hard" else "soft"

        val params = JSONObject()
        params.put("request_channel", request.channel().name)
        params.put("orbu_sdk_version", sdkVersion)
        params.put("orbu_sdk_enable_state", curState)
        params.put("orbu_sdk_internal_enable_state", sdkInternalEnableState)
        params.put("intercept_cost_time", interceptCostTime)
        params.put("intercept_result", isBlock)
        params.put("dataflow_id_source", dataFlowId ?: "")
        params.put("dataflow_id", dataFlowIdHex)
        params.put("intercept_result_exist", isResultExist)
        params.put("intercept_result_status_code", response.statusCodeOrDefault())
        params.put("intercept_result_reason", response.descriptionOrEmpty())
        params.put("experiment_group", experimentGroup)
        params.put("rule_hash", ruleHash)
        params.put("block_mode", blockMode)

        val dataflowIdValid = DataflowIds.isKnownDataflowId(
            request.metadata()["x-tt-dataflow-id"] as String?)

        // Payload is sent only for a non-zero status code, an invalid formatted id or a known
        // dataflow id; for example, status 0 with a valid, unknown id omits it.
        if (response.statusCodeOrDefault() != 0 || isHexDataFlowIdEmpty || dataflowIdValid) {
            params.put("payload", payload)
        }
        // Only network requests add their resolved URL as domain_type.
        if (request is NetworkRequest2) {
            params.put("domain_type", request.resolvedUrl)
        }

        // Measured just before sending, so these totals include dispatch plus building the report;
        // a start at 100 and 112 now gives 12 ms.
        val wrapperCostTime = TimeSource.nowMillis() - wrapperStartTime
        val wrapperCostThreadTime = TimeSource.threadNowMillis() - wrapperThreadStartTime
        params.put("wrapper_cost_time", wrapperCostTime)
        params.put("wrapper_cost_thread_time", wrapperCostThreadTime)

        eventReport.onEvent("pns_sandbox_intercept", params)

        CompatHelper.logPlain(
            TAG,
            "[TTP Wrapper] state=" + sdkInternalEnableState +
                ", channel=" + request.channel().name +
                ", dataFlowId=" + dataFlowIdHex +
                ", block=" + response.isBlockOrDefault() +
                ", blockCode=" + response.statusCodeOrDefault() +
                ", interceptCost=" + interceptCostTime + "ms" +
                ", wrapperCost=" + wrapperCostTime + "ms" +
                ", wrapperThreadCost=" + wrapperCostThreadTime + "ms" +
                ", thread=" + Thread.currentThread() +
                " ,isDefaultDFID=" + dataflowIdValid)
    }

    private fun logActivation(result: ActiveResult, activationJournal: ActivationJournal,
                              activeCount: Int) {
        // The configuration and first-dataflow-id costs come from ActivationTimer, keyed by the
        // journal's internal init time.
        val initConfigurationCost = ActivationTimer.initConfigurationCost()
        val internalInitTime = activationJournal.internalInitTime
        val initToFirstDfidCost = ActivationTimer.initToFirstDfidCost(internalInitTime)
        val isThresholdValid = ActivationTimer.isThresholdValid(internalInitTime)
        CompatHelper.logError(
            TAG,
            "[TTP Wrapper] version=" + sdkVersion +
                ", active=" + result.shouldActive +
                ", intercept=" + interceptEnabled + "\n" +
                "activeTime=" + activeCount +
                ", initConfigurationCost=" + initConfigurationCost + "ms" +
                ", activationCost=" + activationJournal.initTime + "ms" +
                ", activationToCallbackCost=" + internalInitTime + "ms\n" +
                "initToFirstDFIDValid=" + isThresholdValid +
                ", initToFirstDFID=" + initToFirstDfidCost + "ms",
        )
    }

    private fun reportSandboxSdkEvent(result: ActiveResult, activationJournal: ActivationJournal,
                                      activeCount: Int) {
        val eventReport = TtkAdapter.getEventReport() ?: return
        // Uses its own switch, separate from the intercept reports.
        if (eventReport.shouldIntercept("pns_sandbox_sdk_event")) return
        val internalInitTime = activationJournal.internalInitTime
        // The event carries the threshold check as 1 or 0, while the cost to the first dataflow id
        // goes into orbu_sdk_threshold.
        val isThresholdValid = if (ActivationTimer.isThresholdValid(internalInitTime)) 1 else 0
        val initToFirstDfidCost = ActivationTimer.initToFirstDfidCost(internalInitTime)

        val params = JSONObject()
        params.put("orbu_sdk_init_time", activationJournal.initTime)
        params.put("orbu_sdk_internal_init_time", internalInitTime)
        params.put("orbu_sdk_enable_state", curState.get())
        params.put("experiment_group", experimentGroup)
        params.put("orbu_sdk_internal_enable_state", sdkInternalEnableState.get())
        params.put("orbu_sdk_result_native_net", result.resultOfLoadNativeNet)
        params.put("orbu_sdk_threshold_valid", isThresholdValid)
        params.put("orbu_sdk_threshold", initToFirstDfidCost)
        params.put("orbu_sdk_active_count", activeCount)
        params.put("orbu_sdk_version", sdkVersion)
        eventReport.onEvent("pns_sandbox_sdk_event", params)
    }
}
