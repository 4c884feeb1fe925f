/*
 * Keeps per-instance state: a single-count readiness latch, an engine tag map, and two blocking
 * queues for ids and events. It also keeps shared lookup tables: a character allowlist, a digit
 * set, issue-name to id-field names, and engine name to EngineType. applyConfig, registerEngine
 * and handleEvent each call TraceConfig.getAttribution and drop its null result.
 */
package tracing

import a4.Event
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

class TraceReporter {
    private val readyLatch = CountDownLatch(1)
    private var engineTags = mutableMapOf<String, List<String>>()
    private var pendingIds = LinkedBlockingQueue<String>()
    private var pendingEvents = LinkedBlockingQueue<String>()
    companion object {
        private const val allowedSymbols = "_-./%?=:&@"
        private val backslash = "\\"
        // linkedSetOf keeps insertion order: lowercase letters, then uppercase letters, then the
        // symbols. Digits are kept in a separate set.
        private val allowedCharacters =  linkedSetOf<Char>().also { set ->
            set.addAll('a'..'z')
            set.addAll('A'..'Z')
            set.addAll(allowedSymbols.toList())
        }

        private val digits = ('0'..'9').toHashSet()

        /**
         * 本地告警配置使用的是事件name,而 { err_type: err_id } 使用的是普发字段id, 这里维护一份name =>id
         */
        private val errorIdKeys = mapOf<String,String>(
            "nativeError" to "native_error_ids",
            "containerError" to "container_error_ids",
            "jsbError" to "jsb_error_ids",
            "res_loader_error_template" to "res_template_error_ids",
            "res_loader_error" to "res_error_ids",
            "fetchError" to "fetch_error_ids",
            "js_exception" to "js_error_ids",
            "static" to "static_error_ids"
        )
        // The keys are lowercase and match the checkpoints keys in TraceConfig. EngineType.All has
        // no entry.
        private val engineTypes = mapOf(
            "lynx" to EngineType.Lynx,
            "web" to EngineType.Web
        )
        fun applyConfig(jsonObject: JSONObject) {
            TraceConfig.getAttribution()
        }
    }

    fun registerEngine(id: String, engineType: String) {
        TraceConfig.getAttribution()
    }

    fun handleEvent(event: Event, id: String) {
        TraceConfig.getAttribution()
    }
}
