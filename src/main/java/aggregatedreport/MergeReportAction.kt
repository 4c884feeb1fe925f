/*
 * Merges events that share a merge value into one standard event for each trigger biz. process
 * copies the configured fields into a map kept for that merge value in the biz's LRU cache,
 * appends the trigger id and graph path, then reports at once or schedules a delayed flush. Each
 * call cancels the pending flush for its key, so with a timeout the report goes out once calls for
 * that key stop. Entries the cache hands to its listener are flushed with reason
 * exceed_queue_size, and each merged map is also the lock shared by process, both flush paths and
 * the timer task.
 */
package aggregatedreport

import bridge.value.FieldValue
import bridge.value.FieldValueType
import app.events.EventReporter
import app.logging.LruCache2
import app.define.FieldRegistry
import app.define.FieldSource
import com.bytedance.pns.engine.RuleEngineService
import action.ActionContext
import action.PipelineAction
import app.config.ReportConfig
import org.json.JSONArray
import pipeline.DirectValue
import scheduler.DelayedTaskScheduler

object MergeReportAction : PipelineAction() {
    /**
     * One LRU cache per trigger biz, mapping a merge value to its accumulated report map; it is
     * only reached through getOrCreateBizCache, which locks on this map.
     */
    private val bizCaches = mutableMapOf<String, LruCache2<String, MutableMap<String, FieldValue>>>()
    /**
     * Keyed by biz and merge value, so equal merge values from two bizs keep separate pending
     * flushes. Guarded by its own lock.
     */
    private val pendingFlushTasks = mutableMapOf<String, DelayedTaskScheduler.ScheduledTask>()

    /**
     * The length prefix keeps biz and merge value apart: biz "ab" with value "c" gives "2:abc",
     * while biz "a" with value "bc" gives "1:abc".
     */
    private fun flushTaskKey(biz: String, mergeValue: String): String = "${biz.length}:$biz$mergeValue"

    private fun getOrCreateBizCache(
        biz: String,
        cacheLimit: Int,
    ): LruCache2<String, MutableMap<String, FieldValue>> {
        // getOrPut runs the factory only the first time a biz is seen, so a cacheLimit read on
        // later calls never resizes an existing cache.
        synchronized(bizCaches) {
            return bizCaches.getOrPut(biz) {
                LruCache2<String, MutableMap<String, FieldValue>>(cacheLimit).apply {
                    setListener { entry ->
                        synchronized(pendingFlushTasks) {
                            // Cancelling the pending timer before flushing keeps the same map from
                            // being reported again when that timer fires.
                            pendingFlushTasks.remove(flushTaskKey(biz, entry.key))?.cancel()
                        }
                        flushEvictedEntry(entry)
                    }
                }
            }
        }
    }

    private fun flushEvictedEntry(entry: Map.Entry<String, MutableMap<String, FieldValue>>) {
        flushOnQueueOverflow(entry.key, entry.value)
    }

    /**
     * Takes the same map lock that process holds while merging, so no concurrent merge can change
     * fields while this event is reported.
     */
    private fun flushOnTimeout(
        cacheKey: String,
        eventParams: MutableMap<String, FieldValue>,
    ) = synchronized(eventParams) {
        eventParams["merge_report_reason"] = DirectValue(FieldValueType.String, "timeout")
        EventReporter.reportStandardEvent(eventParams)
    }

    private fun onTimeout(
        s: String,
        preCachedEventParams: MutableMap<String, FieldValue>,
        bizCache: LruCache2<String, MutableMap<String, FieldValue>>,
    ) {
        flushOnTimeout(s, preCachedEventParams)
        // After removal, a later non-start node for this merge value fails the containsKey check
        // in process, and a new start node begins with an empty map.
        bizCache.remove(s)
    }

    private fun flushOnQueueOverflow(
        cacheKey: String,
        eventParams: MutableMap<String, FieldValue>,
    ) = synchronized(eventParams) {
        eventParams["merge_report_reason"] = DirectValue(FieldValueType.String, "exceed_queue_size")
        EventReporter.reportStandardEvent(eventParams)
    }

    override fun process(result: ActionContext): Boolean {
        val event = result.event
        val mergeFieldName = result.node.params["merge_key"] as String?
        val mergeField = event.query(mergeFieldName)
        val mergeValue = mergeField?.getValue() as String?
        if (mergeValue == null || mergeValue == "pns-null") {
            log("value of merge_key is null")
            return false
        }
        val cacheLimit = ReportConfig.current().queueConfig(event.triggerBiz()).capacity()
        val bizCache = getOrCreateBizCache(event.triggerBiz(), cacheLimit)
        // Only a node with is_start true may open a new merge; any other node can only join a
        // merge value that is already cached.
        if ((result.node.params["is_start"] as Boolean?) != true && !bizCache.containsKey(mergeValue)) {
            log("is not start node, and merge_key not in cache")
            return false
        }

        val fieldNames = mutableSetOf<String>()
        fieldNames.addAll(ReportConfig.current().reportFields())
        result.node.params["merge_fields"].let {
            if (it is JSONArray) {
                for (i in 0 until it.length()) {
                    fieldNames.add(it.optString(i))
                }
            }
        }
        // 支持在节点单独配置 additional_report_fields 参数追加子图查询白名单
        result.node.params["additional_report_fields"].let {
            if (it is JSONArray) {
                for (i in 0 until it.length()) {
                    fieldNames.add(it.optString(i))
                }
            }
        }
        // 这些字段若已有值则保留，不被上下文值覆盖
        val preferNodeFields = result.node.params["prefer_existing_fields"]
        val preferNodeFieldSet = hashSetOf<String>()
        if (preferNodeFields is JSONArray) {
            for (i in 0 until preferNodeFields.length()) {
                preferNodeFieldSet.add(preferNodeFields.optString(i))
            }
        }

        // 取已缓存的参数，没有则新建
        val preCachedEventParams: MutableMap<String, FieldValue> = bizCache.get(mergeValue) ?: mutableMapOf()

        // The base fields below are written before the field loop, so a listed field with the same
        // name, whether from the context or an engine param, overwrites them.
        synchronized(preCachedEventParams) {
            preCachedEventParams["trigger_id"] = DirectValue(FieldValueType.String, event.triggerId())
            preCachedEventParams["trigger_biz"] = DirectValue(FieldValueType.String, event.triggerBiz())
            preCachedEventParams["graph_path"] = DirectValue(FieldValueType.String, result.graphPath)
            preCachedEventParams["report_sample"] =
                DirectValue(FieldValueType.Double, result.reportSample)
            preCachedEventParams["report_category"] =
                DirectValue(FieldValueType.String, result.node.params["report_category"])
            preCachedEventParams["strategy_id"] = DirectValue(FieldValueType.String, result.strategyId)
            preCachedEventParams["strategy_version"] =
                DirectValue(FieldValueType.String, "${RuleEngineService.getStrategyVersion()}")
            preCachedEventParams["const_pool_version"] =
                DirectValue(FieldValueType.String, "${RuleEngineService.getConstPoolVersion()}")
            preCachedEventParams["merge_queue_max_size"] =
                DirectValue(FieldValueType.Long, cacheLimit)
            for (fieldName in fieldNames) {
                val field = FieldRegistry.find(event.triggerBiz(), fieldName)
                // Engine-sourced fields always take the node's param value, replacing whatever the
                // map already holds.
                if (field != null && field.source == FieldSource.Engine) {
                    // 引擎字段，直接从规则参数中获取，不参与上下文查询或者被中透覆盖
                    preCachedEventParams[fieldName] = DirectValue(field.type, result.node.params[fieldName])
                } else {
                    // 从全局上下文中获取
                    val field2 = event.contextInfo().query(fieldName)
                    // A context value replaces the earlier merged value unless the field is in
                    // prefer_existing_fields and already present. A field the context lacks keeps
                    // its earlier value.
                    if (field2 != null &&
                        (
                            !preferNodeFieldSet.contains(fieldName) ||
                            !preCachedEventParams.containsKey(fieldName)
                        )
                    ) {
                        preCachedEventParams[fieldName] = DirectValue(field2.getType(), field2.getValue())
                    }
                }
            }

            // merge_trigger_ids: [] 追加trigger id
            if (preCachedEventParams.containsKey("merge_trigger_ids")) {
                val triggerIdsField = preCachedEventParams["merge_trigger_ids"]
                if (triggerIdsField != null) {
                    ((triggerIdsField as DirectValue).getValue() as MutableList<String>).add(event.triggerId())
                }
            } else {
                preCachedEventParams["merge_trigger_ids"] =
                    DirectValue(
                        FieldValueType.StringArray,
                        mutableListOf(event.triggerId()),
                    )
            }

            // graphpaths追加
            if (preCachedEventParams.containsKey("graph_paths")) {
                val graphPathsField = preCachedEventParams["graph_paths"]
                if (graphPathsField != null) {
                    ((graphPathsField as DirectValue).getValue() as MutableList<String?>).add(result.graphPath)
                }
            } else {
                preCachedEventParams["graph_paths"] =
                    DirectValue(
                        FieldValueType.StringArray,
                        mutableListOf(result.graphPath),
                    )
            }

            // 大于0时延迟上报
            val overrideTimeout =
                result.node.params["override_timeout"].let {
                    // Any value that is not a Number, including an absent param, gives 0 and so an
                    // immediate report.
                    if (it is Number) {
                        it.toLong()
                    } else {
                        0L
                    }
                }

            val flushKey = flushTaskKey(event.triggerBiz(), mergeValue)
            synchronized(pendingFlushTasks) {
                // Only the newest call's timer can fire. With override_timeout 500, a second call
                // 300 after the first moves the flush to 800 after the first.
                pendingFlushTasks.remove(flushKey)?.cancel()
            }
            if (overrideTimeout <= 0) {
                // 不需要延迟上报
                preCachedEventParams["merge_report_reason"] =
                    DirectValue(FieldValueType.String, "success")
                EventReporter.reportStandardEvent(preCachedEventParams)
            } else {
                // 更新缓存
                bizCache.put(mergeValue, preCachedEventParams)

                // pending delayedtask
                synchronized(pendingFlushTasks) {
                    // task is null until it is assigned inside this lock. The callback takes the
                    // same lock before reading task, so it always sees the assigned value.
                    var task: DelayedTaskScheduler.ScheduledTask? = null
                    val scheduled =
                        DelayedTaskScheduler.schedule(
                            {
                                onTimeout(mergeValue, preCachedEventParams, bizCache)
                                synchronized(pendingFlushTasks) {
                                    // The identity check removes the entry only if it still
                                    // belongs to this task. That way a timer racing a newer
                                    // reschedule does not drop the newer task's handle.
                                    if (pendingFlushTasks[flushKey] === task) pendingFlushTasks.remove(flushKey)
                                }
                            },
                            overrideTimeout,
                        )
                    task = scheduled
                    pendingFlushTasks[flushKey] = scheduled
                }
            }
        }

        return true
    }

    override fun name(): String = "merge_report"
}
