/*
 * Builds and reports one standard event from a stash saved by StashAction, combined with the
 * current event's context and the node's params. When merge_stash_key is set, the node fails
 * unless the key field, the shared stash cache, the key's value and a stored entry all exist. When
 * it is blank or absent, no stash is used. Each listed field is resolved by a fixed priority, then
 * the base trigger and strategy fields are added and the map is reported.
 */
package aggregatedreport

import bridge.value.FieldValue
import bridge.value.FieldValueType
import app.events.EventReporter
import app.define.FieldRegistry
import app.define.FieldSource
import com.bytedance.pns.engine.RuleEngineService
import action.ActionContext
import action.PipelineAction
import app.config.ReportConfig
import org.json.JSONArray
import pipeline.DirectValue

object StashMergeAction : PipelineAction() {
    override fun process(result: ActionContext): Boolean {
        val event = result.event
        val stashKey = result.node.params["merge_stash_key"] as String?
        val cacheContextInfo = if (!stashKey.isNullOrBlank()) {
            // merge stashed data into context
            val stashKeyField = event.query(stashKey)
            if (stashKeyField == null) {
                log("can not found merge_stash_key in event")
                return false
            }
            val cache = StashAction.stashCache
            if (cache == null) {
                // 从未调用过stash
                log("stash cache not init!")
                return false
            }
            // This is the same lock StashAction holds while writing, so a stash is never read
            // during a store. Nothing here removes the entry, so one stash can serve several
            // merges.
            synchronized(cache) {
                val stashKeyValue = stashKeyField.getValue()?.toString()
                if (stashKeyValue == null) {
                    log("value of merge_stash_key is null!")
                    return false
                }
                cache.get(stashKeyValue) ?: run {
                    log("can not found in stashed cache")
                    return false
                }
            }
        } else {
            emptyMap()
        }

        val resultMap = mutableMapOf<String, FieldValue>()

        val fieldNames = mutableSetOf<String>()

        // 合并白名单
        fieldNames.addAll(ReportConfig.current().reportFields())

        // 本节点白名单
        result.node.params["fields"].let {
            if (it is JSONArray) {
                for (i in 0 until it.length()) {
                    fieldNames.add(it.optString(i))
                }
            }
        }

        result.node.params["additional_report_fields"].let {
            if (it is JSONArray) {
                for (i in 0 until it.length()) {
                    fieldNames.add(it.optString(i))
                }
            }
        }

        // 本节点强制使用stash值的特定字段集合
        val forceStashFields = result.node.params["force_stash_fields"]
        // Fields listed in force_stash_fields skip the context lookup, so the stashed value is
        // used for them.
        val forceStashFieldSet = mutableSetOf<String>()
        if (forceStashFields is JSONArray) {
            for (i in 0 until forceStashFields.length()) {
                forceStashFieldSet.add(forceStashFields.optString(i))
            }
        }

        // Unlike StashAction, every listed non-engine field gets an entry here, and a field
        // missing from both context and stash is reported as DirectValue.Defaults.nullValue. For
        // example, a forced field that the stash lacks is reported as null even when the context
        // has a value for it.
        for (fieldName in fieldNames) {
            // 字段优先级：引擎内置字段值 > 上下文值(非强制stash时) > stash值 > 默认值
            val field = FieldRegistry.find(event.triggerBiz(), fieldName)
            if (field != null && field.source == FieldSource.Engine) {
                // 引擎字段，直接从规则参数中获取，不参与上下文查询或者被中透覆盖
                resultMap[fieldName] =
                    DirectValue(field.type, result.node.params[fieldName])
            } else {
                // 非引擎字段
                if (!forceStashFieldSet.contains(fieldName)) {
                    // 非强制stash - 尝试从全局缓存获取
                    val field2 = event.contextInfo().query(fieldName)
                    if (field2 == null) {
                        resultMap[fieldName] = cacheContextInfo[fieldName] ?: DirectValue.Defaults.nullValue
                    } else {
                        resultMap[fieldName] = DirectValue(field2.getType(), field2.getValue())
                    }
                } else {
                    // 强制stash，不从全局缓存获取
                    resultMap[fieldName] = cacheContextInfo[fieldName] ?: DirectValue.Defaults.nullValue
                }
            }
        }

        // 基本信息追加
        resultMap["graph_path"] = DirectValue(FieldValueType.String, result.graphPath)
        // These base fields are written after the field loop, so they replace any listed field
        // with the same name.
        resultMap["trigger_id"] = DirectValue(FieldValueType.String, event.triggerId())
        resultMap["trigger_biz"] = DirectValue(FieldValueType.String, event.triggerBiz())
        resultMap["report_sample"] = DirectValue(FieldValueType.Double, result.reportSample)
        resultMap["report_category"] =
            DirectValue(FieldValueType.String, result.node.params["report_category"])
        resultMap["strategy_id"] = DirectValue(FieldValueType.String, result.strategyId)
        resultMap["strategy_version"] =
            DirectValue(FieldValueType.String, "${RuleEngineService.getStrategyVersion()}")
        resultMap["const_pool_version"] =
            DirectValue(FieldValueType.String, "${RuleEngineService.getConstPoolVersion()}")
        // Unlike MergeReportAction, no merge_report_reason or merge_queue_max_size is added to the
        // event.
        EventReporter.reportStandardEvent(resultMap)
        return true
    }

    override fun name(): String = "stash_merge"
}
