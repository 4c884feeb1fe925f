/*
 * Collects timing and outcome data for one attempt to resolve message gaps in a conversation, then
 * flattens it into a string map of event parameters. Callers mark the start, then record the check
 * stage, the response and the repair outcome, and each record stamps its stage with
 * SystemClock.uptimeMillis. toEventParams turns these stamps into stage durations and a result
 * code taken from the latest stage reached.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import android.os.SystemClock

class ResolveMessageInConvGapTracker(
    private val inboxType: Int,
    private val conversationId: String,
    private val conversationShortId: Long
) {

    /**
     * pageSize starts at 0, unlike the -1 counters, and changes only when a response or return is
     * recorded.
     */
    private var pageSize = 0
    private var gapCount = -1
    private var msgReturnCount = -1
    private var msgRepairSuccessCount = -1
    private var msgRepairFailureCount = -1

    /**
     * The check, response and resolution records all write errorCode and errorMsg, so the last one
     * to run decides what is reported.
     */
    private var errorCode = -1
    private var errorMsg = ""

    private var logId = ""

    /**
     * Stage timestamps stay -1 until recorded, and toEventParams treats any value not above 0 as a
     * stage that never happened.
     */
    private var startTime = -1L
    private var checkTime = -1L
    private var responseTime = -1L
    private var resolutionTime = -1L

    fun markStart() {
        startTime = SystemClock.uptimeMillis()
    }

    fun recordCheckError(errorCode: Int, errorMsg: String) {
        checkTime = SystemClock.uptimeMillis()
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    fun recordGapCount(gapCount: Int) {
        checkTime = SystemClock.uptimeMillis()
        this.gapCount = gapCount
    }

    fun recordResponse(msgReturnCount: Int, errorCode: Int, errorMsg: String, logId: String, pageSize: Int) {
        responseTime = SystemClock.uptimeMillis()
        this.msgReturnCount = msgReturnCount
        this.errorCode = errorCode
        this.errorMsg = errorMsg
        this.logId = logId
        this.pageSize = pageSize
    }

    fun recordReturn(msgReturnCount: Int, logId: String, pageSize: Int) {
        responseTime = SystemClock.uptimeMillis()
        this.msgReturnCount = msgReturnCount
        this.logId = logId
        this.pageSize = pageSize
    }

    fun recordResolution(
        msgRepairSuccessCount: Int,
        msgRepairFailureCount: Int,
        errorCode: Int,
        errorMsg: String
    ) {
        resolutionTime = SystemClock.uptimeMillis()
        this.msgRepairSuccessCount = msgRepairSuccessCount
        this.msgRepairFailureCount = msgRepairFailureCount
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    /**
     * Only the success count is set here. msgRepairFailureCount stays -1 unless recordResolution
     * ran, and toEventParams reports that case as result 0.
     */
    fun recordRepairSuccess(msgRepairSuccessCount: Int) {
        resolutionTime = SystemClock.uptimeMillis()
        this.msgRepairSuccessCount = msgRepairSuccessCount
    }

    fun toEventParams(): Map<String, String> {
        // The end time is the latest stage reached: resolution, else response, else check.
        var time = resolutionTime
        if (time <= 0) {
            time = responseTime
            if (time <= 0) {
                time = checkTime;
            }
        }
        // Example: start 100, check 150 and response 400 with no resolution give total 300, check
        // 50, response 250, resolution -1 and result 2.
        val totalDuration = time - startTime
        val checkDuration = checkTime - startTime
        val responseDuration = if (responseTime > 0) {
            responseTime - checkTime
        } else {
            -1L
        }
        val resolutionDuration = if (resolutionTime > 0) {
            resolutionTime - responseTime
        } else {
            -1L
        }
        // Result codes: 0 means repaired with no failures, 3 means repaired with failures, 2 means
        // a response but no resolution, and 1 covers everything else.
        val result = when {
            resolutionTime > 0 && msgRepairFailureCount <= 0 -> {
                // 修复成功
                0
            }
            resolutionTime > 0 -> {
                // 修复失败
                3
            }
            responseTime > 0 -> {
                // 正常返回
                2
            }
            else -> {
                // 检查完成
                1
            }
        }
        return mapOf(
            "inbox_type" to inboxType.toString(),
            "conversation_id" to conversationId,
            "conversation_short_id" to conversationShortId.toString(),
            "total_duration" to totalDuration.toString(),
            "check_duration" to checkDuration.toString(),
            "response_duration" to responseDuration.toString(),
            "resolution_duration" to resolutionDuration.toString(),
            "gap_count" to gapCount.toString(),
            "page_size" to pageSize.toString(),
            "msg_return_count" to msgReturnCount.toString(),
            "msg_repair_success_count" to msgRepairSuccessCount.toString(),
            "msg_repair_failure_count" to msgRepairFailureCount.toString(),
            "result" to result.toString(),
            "error_code" to errorCode.toString(),
            "error_msg" to errorMsg,
            "log_id" to logId
        )
    }

    private companion object
}
