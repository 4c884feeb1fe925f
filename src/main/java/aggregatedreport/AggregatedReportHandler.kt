/*
 * Merges the parameters of events that share an aggregated key into one map per trigger biz and
 * key. That map is reported at once, when its timer fires, or when the biz cache hands it to its
 * listener. process() updates the map under the map's own lock and cancels the key's pending
 * timer. It then either caches the map with a fresh timer or drops the map from the cache and
 * reports it. cacheByBiz and pendingTasks are shared by all calls, and each is locked on itself.
 */
package aggregatedreport

import action.ActionContext
import action.PipelineAction
import app.logging.LruCache2
import com.bytedance.pns.engine.RuleEngineService
import app.config.ReportConfig
import app.define.FieldRegistry
import app.define.FieldSource
import org.json.JSONArray
import app.events.EventReporter
import scheduler.DelayedTaskScheduler
import pipeline.DirectValue
import bridge.value.FieldValue
import bridge.value.FieldValueType

// 按 aggregated_key 聚合事件参数，超时或缓存超出容量时上报
internal object AggregatedReportHandler : PipelineAction() {

    private val cacheByBiz = LinkedHashMap<String, LruCache2<String, MutableMap<String, FieldValue>>>()
    /**
     * At most one pending timeout task per biz and aggregated key; a new event cancels the previous task.
     * Guarded by its own monitor.
     */
    private val pendingTasks = LinkedHashMap<String, DelayedTaskScheduler.ScheduledTask>()

    /**
     * Creating the cache under the cacheByBiz lock keeps two threads from building separate caches
     * for one biz. The cache's listener cancels the dropped key's timer before reporting the entry
     * as over capacity.
     */
    private fun getBizCache(biz: String): LruCache2<String, MutableMap<String, FieldValue>> {
        synchronized(cacheByBiz) {
            if (!cacheByBiz.containsKey(biz)) {
                val config = ReportConfig.current().forBiz(biz)
                LruCache2<String, MutableMap<String, FieldValue>>(config.capacity()).also { cache ->
                    cache.setListener {
                        synchronized(pendingTasks) { pendingTasks.remove(pendingTaskKey(biz, it.key))?.cancel() }
                        flushCacheEntry(it)
                    }
                    cacheByBiz[biz] = cache
                }
            }
            return cacheByBiz[biz]!!
        }
    }

    private fun flushCacheEntry(entry: MutableMap.MutableEntry<String, MutableMap<String, FieldValue>>) {
        val cacheKey = entry.key
        val eventParams = entry.value
        reportCapacityExceeded(cacheKey, eventParams)
    }

    /**
     * The NUL separator keeps keys apart, e.g. biz "a" with key "bc" gives a different task key
     * than biz "ab" with key "c".
     */
    private fun pendingTaskKey(biz: String, aggregatedKey: String): String {
        return biz + "\u0000" + aggregatedKey
    }

    override fun name(): String {
        return "aggregated_report"
    }

    override fun process(result: ActionContext): Boolean {
        val rawEvent = result.event
        // aggregated_key names an event field; the value queried for that field is the grouping
        // key, and "pns-null" counts as missing.
        val aggregatedKey = rawEvent.query(result.node.params["aggregated_key"] as String?)?.getValue() as String?
        if (aggregatedKey == null || aggregatedKey == "pns-null") {
            setErrorMessage("value of aggregated_key is null")
            return false
        }

        val biz = rawEvent.triggerBiz()
        val bizCache = getBizCache(biz)

        // The set merges the default, aggregated_fields and additional_report_fields names, so a
        // field named twice is handled once.
        val fieldsToReport = mutableSetOf<String>()
        fieldsToReport.addAll(ReportConfig.current().defaultFields())
        val configFieldsRaw = result.node.params["aggregated_fields"]
        if (configFieldsRaw is JSONArray) {
            for (i in 0 until configFieldsRaw.length()) {
                fieldsToReport.add(configFieldsRaw.optString(i))
            }
        }
        val additionalFieldsRaw = result.node.params["additional_report_fields"]
        if (additionalFieldsRaw is JSONArray) {
            for (i in 0 until additionalFieldsRaw.length()) {
                fieldsToReport.add(additionalFieldsRaw.optString(i))
            }
        }
        // Fields listed here keep the first context value stored under the key instead of taking
        // each later event's value; engine-sourced fields are overwritten regardless.
        val preferExistingFieldsRaw = result.node.params["prefer_existing_fields"]
        val preferExistingFields = mutableSetOf<String>()
        if (preferExistingFieldsRaw is JSONArray) {
            for (i in 0 until preferExistingFieldsRaw.length()) {
                preferExistingFields.add(preferExistingFieldsRaw.optString(i))
            }
        }

        // A cached map is changed in place, so the cache sees the new values without another put;
        // a new map enters the cache only in the timeout branch.
        val eventParams = bizCache.get(aggregatedKey) ?: mutableMapOf()
        // Locking the map itself keeps this merge from interleaving with the report methods, which
        // lock the same map.
        synchronized(eventParams) {
            eventParams["trigger_id"] = DirectValue(FieldValueType.String, rawEvent.triggerId())
            eventParams["trigger_biz"] = DirectValue(FieldValueType.String, rawEvent.triggerBiz())
            eventParams["graph_path"] = DirectValue(FieldValueType.String, result.graphPath)
            eventParams["report_sample"] = DirectValue(FieldValueType.Double, result.reportSample)
            eventParams["report_category"] = DirectValue(FieldValueType.String, result.node.params["report_category"])
            eventParams["strategy_id"] = DirectValue(FieldValueType.String, result.strategyId)
            eventParams["strategy_version"] = DirectValue(FieldValueType.String, RuleEngineService.getStrategyVersion().toString())
            eventParams["const_pool_version"] = DirectValue(FieldValueType.String, RuleEngineService.getConstPoolVersion().toString())
            for (field in fieldsToReport) {
                val fieldDefine = FieldRegistry.find(rawEvent.triggerBiz(), field)
                if (fieldDefine != null && fieldDefine.source === FieldSource.Engine) {
                    eventParams[field] = DirectValue(fieldDefine.type, result.node.params[field])
                    continue
                }
                val queried = rawEvent.contextInfo().query(field) ?: continue
                if (!preferExistingFields.contains(field) || !eventParams.containsKey(field)) {
                    eventParams[field] = DirectValue(queried.getType(), queried.getValue())
                }
            }
            // Collects each merged trigger id in arrival order, e.g. events t1 then t2 under one
            // key give [t1, t2].
            if (eventParams.containsKey("aggregated_trigger_ids")) {
                (eventParams["aggregated_trigger_ids"] as DirectValue?)?.let {
                    (it.getValue() as MutableList<String>).add(rawEvent.triggerId())
                }
            } else {
                eventParams["aggregated_trigger_ids"] = DirectValue(FieldValueType.StringArray, mutableListOf(rawEvent.triggerId()))
            }

            // A missing or non-numeric override_timeout counts as 0, which means report
            // immediately.
            val overrideTimeoutRaw = result.node.params["override_timeout"]
            val overrideTimeout = if (overrideTimeoutRaw is Number) overrideTimeoutRaw.toLong() else 0L
            val taskKey = pendingTaskKey(biz, aggregatedKey)
            // Cancelling the old timer first makes each new event restart the wait.
            synchronized(pendingTasks) {
                val prevTask = pendingTasks[taskKey]
                prevTask?.cancel()
                pendingTasks.remove(taskKey)
            }
            if (overrideTimeout > 0) {
                bizCache.put(aggregatedKey, eventParams)
                synchronized(pendingTasks) {
                    // lateinit lets the callback compare against its own task, so it clears the
                    // slot only if no newer task has replaced it. Holding the lock while
                    // scheduling makes a callback running on another thread wait until the task is
                    // stored.
                    lateinit var task: DelayedTaskScheduler.ScheduledTask
                    task = DelayedTaskScheduler.schedule(
                        {
                            synchronized(pendingTasks) { if (pendingTasks[taskKey] === task) pendingTasks.remove(taskKey) }
                            expireCacheEntry(aggregatedKey, eventParams, bizCache)
                        },
                        overrideTimeout
                    )
                    pendingTasks[taskKey] = task
                }
            } else {
                // Without a timeout the key leaves the cache and everything accumulated so far is
                // reported.
                bizCache.remove(aggregatedKey)
                EventReporter.reportStandardEvent(eventParams)
            }
        }
        return true
    }

    private fun expireCacheEntry(cacheKey: String, preCachedEventParams: MutableMap<String, FieldValue>, bizCache: LruCache2<String, MutableMap<String, FieldValue>>) {
        reportTimeout(cacheKey, preCachedEventParams)
        bizCache.remove(cacheKey)
    }

    private fun reportCapacityExceeded(
        cacheKey: String,
        eventParams: MutableMap<String, FieldValue>
    ) {
        // The flag is written into the shared map and stays there; the lock stops process() from
        // changing fields mid-report.
        synchronized(eventParams) {
            eventParams["is_exceed_capacity"] = DirectValue(FieldValueType.Bool, true)
            EventReporter.reportStandardEvent(eventParams)
        }
    }

    private fun reportTimeout(
        cacheKey: String,
        eventParams: MutableMap<String, FieldValue>
    ) {
        synchronized(eventParams) {
            eventParams["is_timeout_report"] = DirectValue(FieldValueType.Bool, true)
            EventReporter.reportStandardEvent(eventParams)
        }
    }
}
