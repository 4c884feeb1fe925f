/*
 * Turns error details or validation results into "btmsdk_monitor" events and log lines. Each
 * public entry point wraps its work in a Runnable. The Runnable runs on the caller's thread when
 * sync is true; otherwise it is submitted as a CPU task. The emit methods build a category JSON
 * and an extra JSON, pass both to the monitor service if there is one, and then write them to
 * BtmLogger. Any exception thrown while building or sending is swallowed inside runCatching and
 * never reaches the caller.
 */
package app.btm.report

import android.util.Log
import app.btm.util.getStringResource
import logger.BtmLogger
import app.page.BtmConfigHolder
import bcm.rule.ParamRule
import btm.util.Dispatcher
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.LogLabels
import org.json.JSONArray
import org.json.JSONObject
import paramerror.ErrorType
import validation.ValidationResult

/**
 * 监控事件记录器
 *
 * 负责将错误事件写入监控上报平台并输出日志。
 */
object MonitorLogger {

    /**
     * Builds one "label: value" line per field. The code, message and category lines are always
     * present, while the btmId, params and rule lines appear only when those values are non-null.
     */
    private fun buildLogMessage(
        errorCode: Int, errorMsg: String,
        btmId: String?, params: Map<String, BcmParams>?,
        rule: ParamRule?, category: JSONObject
    ): String {
        val sb = StringBuilder()
        sb.append("${getStringResource(LogLabels.ERROR_CODE)}: $errorCode\n")
        sb.append("${getStringResource(LogLabels.ERROR_MSG)}: $errorMsg\n")
        if (btmId != null) sb.append("${getStringResource(LogLabels.BTM_ID)}: $btmId\n")
        if (params != null) sb.append("${getStringResource(LogLabels.PARAMS)}: $params\n")
        if (rule != null) sb.append("${getStringResource(LogLabels.RULE)}: $rule\n")
        sb.append("${getStringResource(LogLabels.CATEGORY)}: $category").append("\n")
        return sb.toString()
    }

    /**
     * The header line uses btmId and falls back to pageBtm when btmId is null. After it comes one
     * line per error type that has errors, then the summary message if there is one.
     */
    private fun buildCheckMessage(
        checkResult: ValidationResult,
        pageBtm: String?, btmId: String?
    ): String {
        val sb = StringBuilder()
        sb.append("btm: ${(btmId ?: pageBtm)}\n")
        // Walks every ErrorType in enum declaration order, so the output order follows the enum
        // and error types with no errors are skipped.
        for (errorType in ErrorType.values()) {
            val errors = checkResult.getErrors(errorType)
            if (errors.isNotEmpty()) {
                sb.append("${getStringResource(LogLabels.CHECK_TYPE)}${errorType.getDescription()}: ")
                // Each error prints its name, then optional bracketed expected and actual values
                // taken from its extras, and ends with a comma, so the last entry also has a
                // trailing comma.
                errors.forEach { error ->
                    sb.append(error.getName().toString())
                    if (error.getExtras().containsKey("expect_value")) {
                        sb.append("[${getStringResource(LogLabels.EXPECT_VALUE)}：${error.getExtras()["expect_value"]}]")
                    }
                    if (error.getExtras().containsKey("actual_value")) {
                        sb.append("[${getStringResource(LogLabels.ACTUAL_VALUE)}：${error.getExtras()["actual_value"]}]")
                    }
                    sb.append(",")
                }
                sb.append("\n")
            }
        }
        val summaryError = checkResult.getSummaryError()
        if (summaryError != null) {
            sb.append("${getStringResource(LogLabels.SUMMARY)}: ${summaryError.message}")
        }
        return sb.toString()
    }

    /**
     * 内部核心日志方法
     */
    private fun emitMonitorEvent(
        categoryCallback: (JSONObject) -> Unit,
        code: Int,
        msg: String,
        btmId: String?,
        params: Map<String, BcmParams>?,
        rule: ParamRule?,
        pageBtm: String?,
        sync: Boolean,
        lazyMsg: () -> Any,
        btmPre: String?, throwable: Throwable?
    ) {
        runCatching {
            val category = JSONObject()
            try {
                // A null pageBtm becomes an empty string here, so page_name is always present
                // before the callback runs.
                category.put("page_name", pageBtm ?: "")
                category.put("error_code", code)
            } catch (_: Throwable) {}

            // The callback runs after the defaults are set, so it can overwrite page_name or
            // error_code or add its own keys.
            categoryCallback.invoke(category)

            val extra = JSONObject()
            try {
                extra.put("btmId", btmId)
                extra.put("params", params)
                extra.put("rule", rule)
                extra.put("error_msg", msg)
                // lazyMsg is evaluated only here, on the worker thread when async. The default
                // lambda returns Unit, so its toString is what gets stored.
                extra.put("lazy_msg", lazyMsg().toString())
                if (btmPre != null) {
                    extra.put("btm_chain", BtmServiceImpl.getChainRecorderExp().getBtmChainJson(btmPre, 10))
                }
                if (throwable != null) {
                    val stackTraceString = Log.getStackTraceString(throwable)
                    // Keeps at most 1000 characters, so a 2500-character trace keeps indices 0 to
                    // 999. An empty trace gives endIndex 0 and is skipped.
                    val endIndex = stackTraceString.length.coerceAtMost(1000)
                    if (endIndex > 0) {
                        val substring = stackTraceString.substring(0, endIndex)
                        extra.put("stack_trace", substring)
                    }
                }
            } catch (_: Throwable) {}

            // When no monitor service is configured, nothing is sent, but the log line below is
            // still written.
            BtmConfigHolder.getMonitorService()?.monitorEvent("btmsdk_monitor", category, null, extra)

            buildLogMessage(code, msg, btmId, params, rule, category)

            // These rule fields are added after the event was sent, so they show up only in the
            // BtmLogger output and not in the monitored category.
            if (rule != null) {
                val jsonArray = JSONArray()
                rule.getArcticParams()?.let { for (s in it) { jsonArray.put(s) } }
                category.put("bcm_key", rule.getBcmKey())
                category.put("arctic_bcm_params", jsonArray)
                // Uses the "ecom_entrance" entry of params, or an empty string when params is null
                // or lacks that key.
                category.put("origin_bcm_params", params?.get("ecom_entrance") ?: "")
            }

            BtmLogger.logMonitor(code.toString(), sync) { "category: $category,\n extra: $extra" }
        }
    }

    /**
     * 内部校验日志方法
     */
    private fun emitCheckEvent(
        pageBtm: String?, code: Int, btm: String?,
        pageName: String?, msg: String?,
        checkResult: ValidationResult, sync: Boolean
    ) {
        runCatching {
            val category = JSONObject()
                .putOpt("btm_page", pageBtm)
                .putOpt("error_code", code)
                .putOpt("btm", btm)
                .putOpt("page_name", pageName)
            val extra = JSONObject()
                .putOpt("error_msg", msg)

            // The validation result writes its own fields into extra before the event is sent.
            checkResult.writeExtra(extra)
            BtmConfigHolder.getMonitorService()?.monitorEvent("btmsdk_monitor", category, null, extra)

            buildCheckMessage(checkResult, pageBtm, btm)
            // After sending, every key of extra is copied into category for the log line, and any
            // key present in both takes the extra value.
            for (key in extra.keys()) { category.putOpt(key, extra.opt(key)) }

            BtmLogger.logCheck(code.toString(), sync) { "category: $category,\n extra: $extra" }
        }
    }

    /**
     * Every argument but code has a default. categoryCallback lets callers add or replace category
     * keys before sending.
     */
    fun logWithCallback(
        code: Int,
        msg: String = "",
        pageBtm: String? = null,
        btmId: String? = null,
        rule: ParamRule? = null,
        params: Map<String, BcmParams>? = null,
        btmPre: String? = null,
        sync: Boolean = false,
        lazyMsg: () -> Any = {},
        throwable: Throwable? = null,
        categoryCallback: (JSONObject) -> Unit = {}
    ) {
        val task = Runnable { emitMonitorEvent(categoryCallback, code, msg, btmId, params, rule, pageBtm, sync, lazyMsg, btmPre, throwable) }
        // With sync true, the event is built and sent before this method returns. Otherwise it
        // runs later on the dispatcher.
        if (sync) { task.run() } else { Dispatcher.submitCPUTask(task, true) }
    }

    fun logCheckResult(
        code: Int, checkResult: ValidationResult,
        pageBtm: String? = null, btm: String? = null,
        pageName: String? = null, msg: String? = null,
        sync: Boolean = false
    ) {
        val task = Runnable { emitCheckEvent(pageBtm, code, btm, pageName, msg, checkResult, sync) }
        if (sync) { task.run() } else { Dispatcher.submitCPUTask(task, true) }
    }
}
