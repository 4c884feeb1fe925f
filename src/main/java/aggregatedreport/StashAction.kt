/*
 * Saves a snapshot of selected fields under the value of the node's stash_key, in one LRU cache
 * shared by all bizs, which StashMergeAction later reads. A node can start from a copy of an
 * earlier stash named by merge_stash_key, so stashes can be chained. Every read and write of the
 * cache happens under a lock on the cache object.
 */
package aggregatedreport

import bridge.value.FieldValue
import app.compat.CompatHelper
import app.events.EventReporter
import app.logging.LruCache2
import app.define.FieldRegistry
import app.define.FieldSource
import action.ActionContext
import action.PipelineAction
import app.config.ReportConfig
import org.json.JSONArray
import pipeline.DirectValue

object StashAction : PipelineAction() {
    /**
     * Created on the first process call using the configured stash limit; volatile so that the
     * double-checked creation below publishes a fully built cache.
     */
    @Volatile
    var stashCache: LruCache2<String, MutableMap<String, FieldValue>>? = null
        private set

    /**
     * The evicted data is not reported; only a debug log line and a message record that the limit
     * was reached.
     */
    private fun onCacheEvicted(entry: Map.Entry<String, MutableMap<String, FieldValue>>) {
        CompatHelper.logDebug("EventPipeline", "StashAction cache size reach limit!")
        EventReporter.reportMessage("StashAction cache size reach limit!")
    }

    override fun process(result: ActionContext): Boolean {
        val stashKey = result.node.params["stash_key"] as String?
        // 查询存放key
        val event = result.event

        val stashKeyVal = event.query(stashKey)?.getValue()?.toString()
        if (stashKeyVal.isNullOrBlank()) {
            this.log("value of stash_key is null or blank!")
            return false
        }

        if (stashCache == null) {
            synchronized(this) {
                if (stashCache == null) {
                    stashCache =
                        LruCache2<String, MutableMap<String, FieldValue>>(
                            ReportConfig.current().stashCacheLimit(),
                        ).apply {
                            setListener {
                                onCacheEvicted(it)
                            }
                        }
                }
            }
        }

        val cache = stashCache!!

        // 首先寻找merge_stash_key对应的已缓存数据
        val cachedContextInfo =
            if (result.node.params.containsKey("merge_stash_key")) {
                val stashKeyVal2 =
                    event.contextInfo().query(result.node.params["merge_stash_key"] as String? ?: "")?.getValue().toString()
                synchronized(cache) {
                    // toMutableMap copies the earlier stash, so adding fields below never changes
                    // the entry stored under the old key.
                    cache.get(stashKeyVal2)?.toMutableMap() ?: mutableMapOf()
                }
            } else {
                mutableMapOf()
            }

        val fieldNames = mutableSetOf<String>()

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

        for (fieldName in fieldNames) {
            // 字段优先级：引擎内置字段值 > 上下文值
            val field = FieldRegistry.find(event.triggerBiz(), fieldName)
            // Engine params come first, then context values. A field the context lacks keeps any
            // value copied from the earlier stash.
            if (field != null && field.source == FieldSource.Engine) {
                // 引擎字段，直接从规则参数中获取，不参与上下文查询或者被中透覆盖
                cachedContextInfo[fieldName] =
                    DirectValue(field.type, result.node.params[fieldName])
            } else {
                // 非引擎字段
                val field2 = event.contextInfo().query(fieldName)
                if (field2 != null) {
                    cachedContextInfo[fieldName] = DirectValue(field2.getType(), field2.getValue())
                }
            }
        }
        synchronized(cache) {
            // Replaces any earlier stash stored under the same key.
            cache.put(stashKeyVal, cachedContextInfo)
        }

        return true
    }

    override fun name(): String = "stash"
}
