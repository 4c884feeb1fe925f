/*
 * Accumulates metadata and timestamps for one bridge call through setters, then reports them in
 * one of three ways. reportTestInfo packs the metadata into a JSON event and hands it to
 * TestInfoSender along with the WebView or LynxView. reportInfo and reportInfoAndPerf send maps
 * from buildInfoMap and buildPerfMap through JsbMonitor; they need setWebView first or they send
 * nothing. Setters must run before the report call, because the maps are built from the field
 * values at that moment.
 */
package jsb

import android.webkit.WebView
import com.zenlafen.tasm.LynxView
import monitor.MonitorEvent
import org.json.JSONObject
import testinfo.TestInfoSender
import transfer.TransferOptions.TransferTarget

class JsbTestReporter(
    private var jsbModuleName: String = "bridge",
    private var jsbMethodName: String = "call",
    private var jsbName: String,
    private var jsbProtocolVersion: Int,
    private var jsbBridgesdk: String,

    private var view: WebView? = null,
) {
    /**
     * Set only through setWebView and setLynxView; the report methods read these two fields.
     */
    private var webView: WebView? = null
    private var lynxView: LynxView? = null
    private var idl: Boolean = false
    /**
     * Timestamps are in whatever unit the caller supplies. Each start and end pair feeds one
     * duration in buildPerfMap, and a pair left unset stays 0 and so gives 0.
     */
    private var funcCallStart: Long = 0
    private var funcCallEnd: Long = 0
    private var funcConvertParamsStart: Long = 0
    private var funcConvertParamsEnd: Long = 0
    private var funcPlatformStart: Long = 0
    private var funcPlatformEnd: Long = 0

    /**
     * Callback-side timestamps, paired the same way.
     */
    private var callbackThreadSwitchStart: Long = 0
    private var callbackThreadSwitchEnd: Long = 0
    private var callbackConvertParamsStart: Long = 0
    private var callbackConvertParamsEnd: Long = 0
    private var callbackCallStart: Long = 0
    private var callbackCallEnd: Long = 0
    private var callbackInvokeStart: Long = 0
    private var callbackInvokeEnd: Long = 0

    /**
     * Sent as jsb_call_from in both the info map and the test event.
     */
    private var callFrom: Int = 0

    private var params = ""
    private var result = ""
    private var category = ""
    private var engine = ""
    /**
     * Starts at 0; null means no jsb_status_code is reported.
     */
    private var statusCode: Int? = 0

    private fun buildInfoMap(): HashMap<String, Any> {
        // Built anew on each call, so the caller may keep or change the returned map.
        return hashMapOf<String, Any>(
            "jsb_module_name" to jsbModuleName,
            "jsb_method_name" to jsbMethodName,
            "jsb_name" to jsbName,
            "jsb_protocol_version" to jsbProtocolVersion,
            "jsb_bridgesdk" to jsbBridgesdk,
            "jsb_call_from" to callFrom,
        ).also {
            // statusCode is a mutable property, so Kotlin cannot smart-cast it after the check,
            // and !! is needed.
            if (statusCode != null) {
                it["jsb_status_code"] = statusCode!!
            }
        }
    }

    private fun buildPerfMap(): HashMap<String, Any> {
        // Each duration is end minus start. For example, funcCallStart 1000 and funcCallEnd 1250
        // give 250 for both jsb_call and jsb_func_call. jsb_func_thread_switch is the constant 0,
        // and the raw start and end stamps for the call and callback phases follow.
        return hashMapOf<String, Any>(
            "jsb_call" to funcCallEnd - funcCallStart,
            "jsb_func_call" to funcCallEnd - funcCallStart,
            "jsb_func_convert_params" to (funcConvertParamsEnd - funcConvertParamsStart),
            "jsb_func_platform_method" to (funcPlatformEnd - funcPlatformStart),
            "jsb_func_thread_switch" to 0,
            "jsb_callback_thread_switch" to (callbackThreadSwitchEnd - callbackThreadSwitchStart),
            "jsb_callback_call" to (callbackCallEnd - callbackCallStart),
            "jsb_callback_convert_params" to (callbackConvertParamsEnd - callbackConvertParamsStart),
            "jsb_callback_invoke" to (callbackInvokeEnd - callbackInvokeStart),

            "jsb_func_call_start" to funcCallStart,
            "jsb_func_call_end" to funcCallEnd,
            "jsb_callback_thread_switch_start" to callbackThreadSwitchStart,
            "jsb_callback_thread_switch_end" to callbackThreadSwitchEnd,
            "jsb_callback_call_start" to callbackCallStart,
            "jsb_callback_call_end" to callbackCallEnd
        )
    }

    fun setLynxView(view: LynxView?) {
        this.lynxView = view
    }

    fun setWebView(view: WebView?) {
        this.webView = view
    }

    fun reportTestInfo() {
        // Prefers the WebView, falls back to the LynxView, and is null when neither is set.
        val hostView = webView ?: lynxView
        val monitorEvent = MonitorEvent.Builder("JSB_TEST_INFO")
            .setCategory(category)
            .setData(JSONObject().apply {
                put("jsb_name", jsbName)
                put("jsb_params", params)
                put("jsb_result", result)
                put("jsb_is_idl", idl)
                put("jsb_protocol_version", jsbProtocolVersion)
                put("jsb_bridgesdk", jsbBridgesdk)
                // With a null statusCode, JSONObject.put removes the key, so the event carries no
                // status code.
                put("jsb_status_code", statusCode)
                put("jsb_engine", engine)
                put("jsb_call_from", callFrom)
            })
            .setTransferTarget(TransferTarget.Both)
            .build()
        TestInfoSender.send(hostView, monitorEvent)
    }

    fun reportInfo() {
        // Sent as a page view carrying only the info map.
        webView?.let {
            JsbMonitor.sendPv(it, buildInfoMap())
        }
    }

    fun reportInfoAndPerf() {
        webView?.let {
            // Nests the two maps under info and perf in one message.
            JsbMonitor.sendInfo(it, hashMapOf(
                "info" to buildInfoMap(),
                "perf" to buildPerfMap()
            ))
        }
    }

    /**
     * Used only as the test event's category.
     */
    fun setCategory(category: String) {
        this.category = category
    }

    fun setCallFrom(callFrom: Int) {
        this.callFrom = callFrom
    }

    fun setCallbackCallEnd(callbackCallEnd: Long) {
        this.callbackCallEnd = callbackCallEnd
    }

    fun setCallbackCallStart(callbackCallStart: Long) {
        this.callbackCallStart = callbackCallStart
    }

    fun setCallbackConvertParamsEnd(callbackConvertParamsEnd: Long) {
        this.callbackConvertParamsEnd = callbackConvertParamsEnd
    }

    fun setCallbackConvertParamsStart(callbackConvertParamsStart: Long) {
        this.callbackConvertParamsStart = callbackConvertParamsStart
    }

    fun setCallbackInvokeEnd(callbackInvokeEnd: Long) {
        this.callbackInvokeEnd = callbackInvokeEnd
    }

    fun setCallbackInvokeStart(callbackInvokeStart: Long) {
        this.callbackInvokeStart = callbackInvokeStart
    }

    fun setCallbackThreadSwitchEnd(callbackThreadSwitchEnd: Long) {
        this.callbackThreadSwitchEnd = callbackThreadSwitchEnd
    }

    fun setCallbackThreadSwitchStart(callbackThreadSwitchStart: Long) {
        this.callbackThreadSwitchStart = callbackThreadSwitchStart
    }

    /**
     * Used only by reportTestInfo, as jsb_engine.
     */
    fun setEngine(engine: String) {
        this.engine = engine
    }

    fun setFuncCallEnd(funcCallEnd: Long) {
        this.funcCallEnd = funcCallEnd
    }

    fun setFuncCallStart(funcCallStart: Long) {
        this.funcCallStart = funcCallStart
    }

    fun setFuncConvertParamsEnd(funcConvertParamsEnd: Long) {
        this.funcConvertParamsEnd = funcConvertParamsEnd
    }

    fun setFuncConvertParamsStart(funcConvertParamsStart: Long) {
        this.funcConvertParamsStart = funcConvertParamsStart
    }

    fun setFuncPlatformEnd(funcPlatformEnd: Long) {
        this.funcPlatformEnd = funcPlatformEnd
    }

    fun setFuncPlatformStart(funcPlatformStart: Long) {
        this.funcPlatformStart = funcPlatformStart
    }

    /**
     * Used only by reportTestInfo, as jsb_is_idl.
     */
    fun setIdl(idl: Boolean) {
        this.idl = idl
    }

    /**
     * Used only by reportTestInfo, as jsb_params; the result likewise goes out only as jsb_result.
     */
    fun setParams(params: String) {
        this.params = params
    }

    fun setResult(result: String) {
        this.result = result
    }

    /**
     * Pass null to leave the status code out of every report.
     */
    fun setStatusCode(statusCode: Int?) {
        this.statusCode = statusCode
    }

    companion object
}
