/*
 * Reports an event as soon as a strategy's report action runs. The strategy's and trigger's
 * details go in first, then each configured or additional report field. An engine field takes its
 * value from the action's params; any other field takes it from the event's context and is left
 * out when the context lacks it.
 */
package aggregatedreport

import action.ActionContext
import action.PipelineAction
import app.config.ReportConfig
import app.define.FieldRegistry
import app.define.FieldSource
import app.events.EventReporter
import bridge.value.FieldValue
import bridge.value.FieldValueType
import com.bytedance.pns.engine.RuleEngineService
import org.json.JSONArray
import pipeline.DirectValue

/**
 * The pipeline's "report" action: reports the event at once with the strategy's details and the
 * report fields (the configured ones and the node's additional_report_fields), each taken from the
 * rule's params for an engine field, else from the event's context when it holds it.
 */
object ReportAction : PipelineAction() {

    override fun name(): String = "report"

    override fun process(result: ActionContext): Boolean {
        val event = result.event
        // A set, so a field named both in the config and in additional_report_fields is reported
        // once.
        val fieldNames = mutableSetOf<String>()
        fieldNames.addAll(ReportConfig.current().reportFields())
        val additional = result.node.params["additional_report_fields"]
        // Only a JSONArray adds names; any other value, or none, adds nothing.
        if (additional is JSONArray) {
            for (i in 0 until additional.length()) {
                fieldNames.add(additional.optString(i))
            }
        }
        val params = mutableMapOf<String, FieldValue>()
        params["trigger_id"] = DirectValue(FieldValueType.String, event.triggerId())
        params["trigger_biz"] = DirectValue(FieldValueType.String, event.triggerBiz())
        params["graph_path"] = DirectValue(FieldValueType.String, result.graphPath)
        params["report_sample"] = DirectValue(FieldValueType.Double, result.reportSample)
        params["report_category"] = DirectValue(FieldValueType.String, result.node.params["report_category"])
        params["strategy_id"] = DirectValue(FieldValueType.String, result.strategyId)
        params["strategy_version"] = DirectValue(FieldValueType.String, "${RuleEngineService.getStrategyVersion()}")
        params["const_pool_version"] = DirectValue(FieldValueType.String, "${RuleEngineService.getConstPoolVersion()}")
        // Fields are filled after the fixed keys, so a field named like one of them (strategy_id,
        // say) replaces its value.
        for (fieldName in fieldNames) {
            val field = FieldRegistry.find(event.triggerBiz(), fieldName)
            if (field != null && field.source == FieldSource.Engine) {
                params[fieldName] = DirectValue(field.type, result.node.params[fieldName])
                // An engine field never falls back to the context; when the params lack it, its
                // value is null.
                continue
            }
            val value = event.contextInfo().query(fieldName) ?: continue
            params[fieldName] = DirectValue(value.getType(), value.getValue())
        }
        EventReporter.reportStandardEvent(params)
        // Always true, so the base class never logs a failure for this action.
        return true
    }
}
