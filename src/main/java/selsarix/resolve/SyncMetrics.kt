/*
 * Collects timings and counts for one conversation's message repair attempt, and buildReport
 * flattens them into a string map. buildReport assumes a fixed order of calls: markStart, then
 * recordGap or recordError (check time), then recordResponse or recordReturn (response time), then
 * recordSaveResult or recordSaved (resolution time). Each recorder stamps SystemClock.uptimeMillis
 * and overwrites earlier values, so the error fields keep whatever the last writer set. Most
 * fields start at -1, and buildReport treats any time not above zero as a stage never reached.
 */
package selsarix.resolve

import android.os.SystemClock

class SyncMetrics(
    private val inboxType: Int,
    private val conversationId:String,
    private val conversationShortId:Long
) {
    /**
     * 会话中断段数量
     */
    private var gapCount: Int = -1
    /**
     *服务端返回消息数量
     */
    private var msgReturnedCount: Int = -1
    /**
     *成功入库消息数量
     */
    private var msgSavedCount:Int = -1
    /**
     *未成功入库消息数量
     */
    private var msgFailedCount:Int = -1

    /**
     * error信息
     */
    private var errorCode: Int = -1
    private var errorMsg: String = ""
    private var logId = ""

    /**
     * Starts at 0 rather than -1, so a page size that was never reported shows as 0.
     */
    private var pageSize = 0

    /**
     * 开始调用
     */
    private var startTime:Long = -1
    /**
     *发现异常
     */
    private var checkTime:Long = -1
    /**
     *服务端返回
     */
    private var responseTime:Long = -1
    /**
     *入库完成
     */
    private var resolutionTime:Long = -1

    /**
     * These codes fill the report's result field.
     */
    private companion object{
        const val RESOLVE_NORMAL = 0

        const val RESOLVE_INDETERMINATE = 1

        const val RESOLVE_FAILED = 2

        const val RESOLVE_LOCAL_FAILED = 3
    }

    /**
     * 计算上报参数
     */
    fun buildReport():Map<String,String>{
        // The end time is the latest stage reached: resolution if present, else response, else
        // check time.
        val endTime:Long
        val resolution = this.resolutionTime
        if(resolution > 0){
            endTime = resolution
        }else{
            endTime = if(responseTime > 0){
                this.responseTime
            }else{
                this.checkTime
            }
        }
        // Example: start 100, check 150, response 400, no save. That gives end 400, total 300,
        // check 50, response 250, resolution -1 and result RESOLVE_FAILED.
        val duration = endTime - this.startTime
        val checkDuration = this.checkTime - this.startTime
        val responseDuration = if(this.responseTime > 0) this.responseTime - this.checkTime else -1
        val resolveDuration =
            if(resolution > 0)
                resolution - this.responseTime
            else
                -1
        val result:Int
        // With a save recorded, any failed message gives RESOLVE_LOCAL_FAILED. With no response at
        // all, the result is RESOLVE_INDETERMINATE.
        if(resolution > 0){
            if(this.msgFailedCount > 0){
                result = RESOLVE_LOCAL_FAILED
            }else{
                result = RESOLVE_NORMAL
            }
        }else{
            if(this.responseTime > 0){
                result = RESOLVE_FAILED
            }else{
                result = RESOLVE_INDETERMINATE
            }
        }
        // Every value is stringified, so an unset count or error code reads "-1".
        return mapOf(
            "inbox_type" to inboxType.toString()
            , "conversation_id" to this.conversationId
            , "conversation_short_id" to this.conversationShortId.toString()
            , "total_duration" to duration.toString()
            , "check_duration" to checkDuration.toString()
            , "response_duration" to responseDuration.toString()
            , "resolution_duration" to resolveDuration.toString()
            , "gap_count" to gapCount.toString()
            , "page_size" to pageSize.toString()
            , "msg_return_count" to msgReturnedCount.toString()
            , "msg_repair_success_count" to msgSavedCount.toString()
            , "msg_repair_failure_count" to msgFailedCount.toString()
            , "result" to result.toString()
            , "error_code" to errorCode.toString()
            , "error_msg" to errorMsg
            , "log_id" to logId
        )
    }

    /**
     * If this is never called, startTime stays -1, and the total and check durations then count
     * from -1.
     */
    fun markStart(){
        this.startTime = SystemClock.uptimeMillis()
    }

    /**
     * Shares checkTime with recordGap, so whichever of the two runs last sets the check moment.
     */
    fun recordError(errorCode: Int,errorMsg: String){
        this.checkTime = SystemClock.uptimeMillis()
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    fun recordGap(gapCount: Int){
        this.checkTime = SystemClock.uptimeMillis()
        this.gapCount = gapCount
    }

    fun recordResponse(
        msgReturnedCount: Int
        ,errorCode: Int
        ,errorMsg: String
        ,logId: String
        ,pageSize: Int
    ){
        // Also overwrites any error code and message set earlier by recordError.
        this.responseTime = SystemClock.uptimeMillis()
        this.msgReturnedCount = msgReturnedCount
        this.errorCode = errorCode
        this.errorMsg = errorMsg
        this.logId = logId
        this.pageSize = pageSize
    }

    fun recordReturn(
        msgReturnedCount: Int,
        logId: String,
        pageSize: Int
    ){
        // Stamps the same fields as recordResponse but leaves the error fields unchanged.
        this.responseTime = SystemClock.uptimeMillis()
        this.msgReturnedCount = msgReturnedCount
        this.logId = logId
        this.pageSize = pageSize
    }

    fun recordSaveResult(
        msgSavedCount: Int
        , msgFailedCount: Int
        , errorCode: Int
        , errorMsg: String
    ){
        // Stamping resolutionTime switches buildReport to a save-based result. Its errorCode also
        // replaces any earlier one.
        this.resolutionTime = SystemClock.uptimeMillis()
        this.msgSavedCount = msgSavedCount
        this.msgFailedCount = msgFailedCount
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    fun recordSaved(
        msgSavedCount: Int
    ){
        // Leaves msgFailedCount at -1, which buildReport does not count as a failure, so the
        // result is RESOLVE_NORMAL.
        this.resolutionTime = SystemClock.uptimeMillis()
        this.msgSavedCount = msgSavedCount
    }
}
