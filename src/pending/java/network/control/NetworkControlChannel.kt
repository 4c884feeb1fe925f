/*
 * Runs a fixed decide-then-act sequence over a client object and builds the telemetry report for
 * it. execute asks the subclass for a parameter map and an action, then modifies, intercepts or
 * reports; subclass key sets choose which parameters fill the report's category, metric and extra
 * sections. Reports go to the event monitor service, and also to the audit service when a test
 * inventory config exists and auditing is enabled.
 */
package network.control

import app.compat.CompatHelper
import app.logging.UiHandler
import app.registry.ServiceLocator
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.ixnevik.audit.api.OpenAuditService
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import org.json.JSONArray
import org.json.JSONObject

abstract class NetworkControlChannel<C,R>(val client:C, private val channel:String="default") {
    private var parameters:MutableMap<String,Any?>?=null
    private var resultProvider:(NetworkControlChannel<C,R>.()->R)?=null

    /**
     * Modify runs before the result step and report runs last, both using the map the decision
     * saw; decide may add to that map first.
     */
    fun execute():ControlResult<R> {
        parameters=buildParams(client,channel)
        var result:R?=null
        val action=decide(parameters!!)
        if(action==SandboxAction.ACTION_MODIFY){
            modify(client)
        }
        if(action==SandboxAction.ACTION_INTERCEPT){
            result=intercept(client)
        }else {
           // For every action other than intercept, including modify, the result comes from
           // resultProvider, or is null when none is set.
           result=resultProvider?.invoke(this)
        }
        if(action==SandboxAction.ACTION_REPORT){
            report(client, parameters!!)
        }
        return ControlResult(action, result)
    }

    /**
     * Turns a parameter into a JSON-friendly value: collections become JSONArrays recursively,
     * functions are invoked, null becomes "pns-null", booleans become "1" or "0", anything else
     * its string; e.g. listOf(true, null) gives ["1","pns-null"].
     */
    protected open fun normalizeValue(parameterValue: Any?): Any {
        if (parameterValue is Collection<*>) {
            val array = JSONArray()
            parameterValue.forEach { array.put(normalizeValue(it)) }
            return array
        }
        if (parameterValue is Function0<*>) {
            // A throwing or null-returning function yields "pns-null"; any other return value is
            // passed through unnormalized.
            return parameterValue.runCatching { invoke() }.getOrNull() ?: "pns-null"
        }
        if (parameterValue == null) {
            return "pns-null"
        }

        return if (parameterValue is Boolean) {
            if (parameterValue) "1" else "0"
        } else {
            parameterValue.toString()
        }
    }

    abstract fun buildParams(origin: C, source: String): MutableMap<String,Any?>
    abstract fun decide(parameters: MutableMap<String,Any?>):SandboxAction
    abstract fun intercept(client: C):R
    protected abstract fun modify(client: C)
    protected abstract fun getCategoryKeys():Set<String>
    protected abstract fun getExtraKeys():Set<String>
    protected open fun getMetricKeys():Set<String> = emptySet()

    /**
     * Posts to the UI handler, so the payload is built and sent later on that handler.
     */
    protected open fun report(client: C, parameters: Map<String,Any?>){
        UiHandler.getHandler().post {
            reportAsync(parameters)
        }
    }

    private fun reportAsync(parameters: Map<String,Any?>) {
        val eventMonitorService = ServiceLocator.getInstance().getService(IEventMonitor::class.java)
        val category = JSONObject()
        getCategoryKeys().forEach { key ->
            category.put(key, normalizeValue(parameters[key]))
        }
        // Only an invoked getter returning true counts; a missing proxy, getter or entry gives
        // false, reported as "0".
        category.put("is_regression_test", normalizeValue(
            NetworkComponent.commonProxy?.sceneStatusGetter?.get(
                "is_regression_test"
            )?.invoke() == true
        ))
        category.put("sdk_version", "5.22.0.1-bugfix")
        category.put("ixnevik_app_version", SignalCenter.getSignalValue("ixnevik_app_version"))
        category.put("ixnevik_version_code", SignalCenter.getSignalValue("ixnevik_version_code"))
        val metric = JSONObject()
        getMetricKeys().forEach { key ->
            metric.put(key, normalizeValue(parameters[key]))
        }
        val extra = JSONObject()
        getExtraKeys().forEach { key ->
            extra.put(key, normalizeValue(parameters[key]))
        }
        if (NetworkComponent.isOffLineEnv) {
            val toDebugMap = JSONObject()
            toDebugMap.put("category", category)
            toDebugMap.put("metric", metric)
            toDebugMap.put("extra", extra)
            CompatHelper.logPlain("Ixnevik_Log", "report: $toDebugMap")
        }
        if(NetworkComponent.testInventoryConfig!=null){
            val openAuditService = OpenAuditService.getInstance()
            if(openAuditService.isEnabled){
                openAuditService.reportEvent(category,metric,extra)
            }
        }
        eventMonitorService.monitorEvent("pns_network", category, metric, extra)
    }
}
