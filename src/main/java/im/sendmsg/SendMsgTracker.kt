/*
 * Measures the stages of sending one message and writes them, with retry, network and status
 * details, into a stats event. Callers stamp the stages in order. recordMsgCreated starts the
 * clock. recordSendStart, recordNotifyTime and onRequestBodyReady mark the local work.
 * recordResponseTimes and recordCompletion close the network and final stages. Later stamps are
 * measured against earlier ones kept in the shared MessageSendStats, so calling them out of order
 * gives meaningless durations. The failure and response handlers fill in error and status codes,
 * and addCostMetrics copies everything onto an EventLogger builder.
 */
package im.sendmsg

import android.os.SystemClock
import im.client.ClientContext
import im.client.StatusCodes
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageSendStats
import startup.metrics.EventLogger
import im.proto.SendMessageResponse
import proto.CommonResponse as DecodeResponse
import im.remote.FetchRequest
import im.remote.NetworkException

/**
 * Send-message timing tracker and stats event writer.
 */
class SendMsgTracker(
    private val clientContext: ClientContext,
    private val metrics: MessageSendStats = MessageSendStats(),
) {
    companion object

    private var sent = false

    /**
     * Stays -1 until onSendFailed sets it. applyDefaultErrorCodes treats -1 as unset and replaces
     * it with -1028.
     */
    var errorCode: Int = -1
        private set

    var errorMessage: String = ""
        private set
    /**
     * Both retry counts are copied from the request in onResponseReceived and are only reported.
     * They stay 0 if no response was handled.
     */
    private var wsRetryCount = 0
    private var httpRetryCount = 0
    private var isAppLoginAutoResend = false
    /**
     * Uptime of the previous local stamp. recordSendStart sets it and recordNotifyTime moves it
     * forward.
     */
    private var lastTickMs = 0L
    /**
     * Reported as -1 when onRequestBodyReady never runs. The two network levels below likewise
     * stay -1 until recordMsgCreated or onRequestBodyReady samples them.
     */
    private var requestBodySize = -1
    private var networkLevelAtSend = -1
    private var networkLevelAtRequestStart = -1


    /**
     * Returns the live stats object, so anything changed through it is shared with this tracker's
     * later calls.
     */
    fun getMetrics(): MessageSendStats = metrics

    /**
     * Fills the three local stage costs from timestamps in the message's local cache. The first is
     * measured from msgCreatedAt, so recordMsgCreated should run first, and each later one from
     * the previous timestamp. The chain stops at the first entry that is absent or not a Long,
     * which leaves the later costs untouched. For example, created 100 with entries 130, 150 and
     * 155 gives 30, 20 and 5.
     */
    fun applyLocalCacheTimes(msg: Message2) {
            // Local cache entries 2001, 2002 and 2003 hold successive stage timestamps.
            msg.getLocalCache(2001)
                ?.let { it as? Long }
                ?.let { builtAt ->
                    metrics.buildMsgCost = builtAt - metrics.msgCreatedAt
                    msg.getLocalCache(2002)
                        ?.let { it as? Long }
                        ?.let { interceptedAt ->
                            metrics.interceptSendCost = interceptedAt - builtAt
                            msg.getLocalCache(2003)
                                ?.let { it as? Long }
                                ?.let { switchedAt ->
                                    metrics.threadSwitchCost = switchedAt - interceptedAt
                                }
                        }
                }
    }

    /**
     * Adds every timing, status, retry and network field as a parameter on the given builder,
     * changing it in place. send_cost_time and duration_from_login are computed at call time.
     * sdk_cost_time and the ratio depend on recordCompletion having run.
     */
    fun addCostMetrics(builder: EventLogger) {
        // Share of the total SDK time spent on the request, guarded against zero or negative
        // totals. For example, 300 of 1200 ms gives 0.2500, and a total of 0 gives 0.0000.
        val networkTimeRatio = if (metrics.sdkCostTime <= 0) {
            0.0
        } else {
            (metrics.handlerSendRequestCostTime).toDouble() / metrics.sdkCostTime
        }
        // The ws ack error and login auto-resend flags are written as the strings 1 or 0, while
        // is_ws passes its value as is.
        builder
            .param("bs_save_cost_time", metrics.bsSaveCostTime)
            .param("bs_notify_conversation_cost_time", metrics.bsNotifyConversationCostTime)
            .param("bs_cost_time", metrics.bsCostTime)
            .param("handler_send_request_cost_time", metrics.handlerSendRequestCostTime)
            .param("send_request_uplink_cost_time", metrics.sendRequestUplinkCostTime)
            .param("send_request_downlink_cost_time", metrics.sendRequestDownlinkCostTime)
            .param("send_request_arrived_cost_time", metrics.sendRequestArrivedCostTime)
            .param("server_execution_cost_time", metrics.serverExecutionCostTime)
            .param("afs_update_msg_cost_time", metrics.afsUpdateMsgCostTime)
            .param("afs_cost_time", metrics.afsCostTime)
            .param("sdk_cost_time", metrics.sdkCostTime)
            .param("is_ws", metrics.isWs)
            .param("im_queue_wait_time", metrics.handlerSendRequestCostTime)
            .param("send_cost_time", System.currentTimeMillis() - metrics.msgCreatedAt)
            .param("has_ws_ack_error", if (metrics.hasWsAckError) "1" else "0")
            .param("client_status_code", metrics.clientStatusCode)
            .param("server_status_code", metrics.serverStatusCode)
            .param("send_message_status_code", metrics.sendMessageStatusCode)
            .param("result_code", metrics.result().code)
            .param("error_code", errorCode)
            .param("im_check_code", metrics.checkCode)
            .param("im_status_code", metrics.sendMessageStatusCode)
            .param("ws_retry_count", wsRetryCount)
            .param("http_retry_count", httpRetryCount)
            .param("network_retry_count", metrics.networkRetryCount)
            .param("duration_from_login", SystemClock.uptimeMillis() - clientContext.requester.loginStartTime)
            .param("is_app_login_auto_resend", if (isAppLoginAutoResend) "1" else "0")
            .param("network_level_at_send_start", networkLevelAtSend)
            .param("network_level_at_request_start", networkLevelAtRequestStart)
            .param("request_body_size", requestBodySize)
            .param("network_time_ratio", "%.4f".format(networkTimeRatio))
            .param("logid", metrics.logId)
            .param("build_msg_cost", metrics.buildMsgCost)
            .param("intercept_send_cost", metrics.interceptSendCost)
            .param("thread_switch_cost", metrics.threadSwitchCost)
    }
    val isSent: Boolean
        get() = sent

    fun setStatusCode(statusCode: Int) {
        metrics.clientStatusCode = statusCode
    }


    /**
     * Cost of the conversation-notify stage, measured from lastTickMs as set by recordSendStart.
     * It then moves lastTickMs forward, so a further call measures from this point.
     */
    fun recordNotifyTime() {
        metrics.bsNotifyConversationCostTime = SystemClock.uptimeMillis() - lastTickMs
        lastTickMs = SystemClock.uptimeMillis()
    }

    /**
     * Ends the save stage. Its cost is measured from the sendStartUptime set in recordMsgCreated,
     * and the same uptime is kept as the save end and as lastTickMs for recordNotifyTime.
     */
    fun recordSendStart() {
        lastTickMs = SystemClock.uptimeMillis()
        metrics.bsSaveEndUptime = lastTickMs
        metrics.bsSaveCostTime = lastTickMs - metrics.sendStartUptime
    }

    /**
     * Maps a failure to codes. A NetworkException with a response means the client side worked, so
     * the client status becomes OK and the exception's code is stored as the server status.
     * Without a response, that code becomes the client status. Any other exception gets -9999 as
     * both error code and client status. With debugging enabled it is rethrown after these fields
     * are set.
     */
    fun onSendFailed(e: Exception) {
        clientContext.taskQueue.error(
            "SendMsgTracker",
            "send message fetch failed",
            e
        )
        if (e is NetworkException) {
            errorCode = e.getErrorCode()
            errorMessage = e.getErrorMsg()
            if (e.getResponse() != null) {
                metrics.clientStatusCode = StatusCodes.STATUS_OK
                metrics.serverStatusCode = e.getErrorCode()
            } else {
                metrics.clientStatusCode = e.getErrorCode()
            }
        } else {
            errorCode = -9999
            errorMessage = e.message ?: "unknown error"
            metrics.clientStatusCode = -9999
            if (clientContext.getOptions().debugEnabled) {
                throw e
            }
        }
    }

    /**
     * Logs the uuid, sequence id and log id, then copies both retry counts from the request. The
     * server status comes from the response, falling back to OK when the response or its status is
     * null.
     */
    fun onResponseReceived(msgToSend: Message2, request: FetchRequest, response: DecodeResponse?) {
        clientContext.taskQueue.info(
            "SendMsgTracker",
            "send message response received with msg uuid: " + msgToSend.getUuid() + " seq id " +
                    response?.sequence_id + " log id " + response?.log_id,
        )
        wsRetryCount = request.getWsRetryCount()
        httpRetryCount = request.getHttpRetryCount()
        metrics.serverStatusCode = response?.status_code ?: StatusCodes.STATUS_OK
    }

    /**
     * Marks both transport statuses OK and copies the send result fields. A null status, check
     * code or check message becomes -1, -1 or an empty string, and a missing filter reason becomes
     * 0.
     */
    fun applySendResponse(sendMessageResponse: SendMessageResponse) {
        metrics.serverStatusCode = StatusCodes.STATUS_OK
        metrics.clientStatusCode = StatusCodes.STATUS_OK
        metrics.sendMessageStatusCode = sendMessageResponse.status.takeIf { it != null } ?: -1
        metrics.checkCode = sendMessageResponse.check_code.takeIf { it != null } ?: -1L
        metrics.checkMessage = sendMessageResponse.check_message.takeIf { it != null } ?: ""
        // isAsyncSend is only ever raised to true here; a later response never resets it to false.
        if (sendMessageResponse.is_async_send == true) {
            metrics.isAsyncSend = true
        }
        metrics.filterReason = sendMessageResponse.filter_reason.takeIf { it != null }?.getValue() ?: 0
    }


    /**
     * Turns the -1 sentinels left in untouched error fields into -1028. Values already set,
     * including OK, are kept.
     */
    fun applyDefaultErrorCodes() {
        if (errorCode == -1) {
            errorCode = -1028
        }
        if (metrics.clientStatusCode == -1) {
            metrics.clientStatusCode = -1028
        }
    }


    /**
     * Closes the local stage, measured from sendStartUptime. It stamps the request start in both
     * uptime and wall-clock form, because later durations pair the wall-clock stamp with server
     * times.
     */
    fun onRequestBodyReady(requestBodySize: Int) {
        metrics.bsCostTime = SystemClock.uptimeMillis() - metrics.sendStartUptime
        metrics.requestStartUptime = SystemClock.uptimeMillis()
        metrics.requestStartTimeMillis = System.currentTimeMillis()
        networkLevelAtRequestStart = clientContext.config.connectionType
        this.requestBodySize = requestBodySize
    }


    /**
     * Stamps the response in both clocks and derives the network costs. Uplink and downlink pair
     * the wall-clock stamps with server times, and each is computed only when its server time is
     * positive.
     */
    fun recordResponseTimes(request: FetchRequest) {
        metrics.isWs = request.isWs()
        metrics.hasWsAckError = request.hasWsAckError()
        metrics.responseUptime = SystemClock.uptimeMillis()
        metrics.responseTimeMillis = System.currentTimeMillis()

        metrics.handlerSendRequestCostTime = metrics.responseUptime - metrics.requestStartUptime

        if (metrics.serverReceiveTime > 0) {
            metrics.sendRequestUplinkCostTime = metrics.serverReceiveTime - metrics.requestStartTimeMillis
        }

        if (metrics.serverResponseTime > 0) {
            metrics.sendRequestDownlinkCostTime = metrics.responseTimeMillis - metrics.serverResponseTime
            metrics.serverExecutionCostTime = metrics.serverResponseTime - metrics.serverReceiveTime
        }

        // Estimates one-way travel time as the round trip minus server execution, halved. A 400 ms
        // round trip with server receive 1000 and response 1100 gives (400 - 100) / 2 = 150.
        metrics.sendRequestArrivedCostTime =
            ((metrics.handlerSendRequestCostTime) - (metrics.serverResponseTime - metrics.serverReceiveTime)) / 2
    }

    /**
     * Stamps completion. Both post-response costs run from responseUptime, and sdkCostTime spans
     * the whole send from sendStartUptime, which addCostMetrics uses as the ratio's denominator.
     */
    fun recordCompletion() {
        metrics.completeUptime = SystemClock.uptimeMillis()
        metrics.afsUpdateMsgCostTime = metrics.completeUptime - metrics.responseUptime
        metrics.afsCostTime = metrics.completeUptime - metrics.responseUptime
        metrics.sdkCostTime = metrics.completeUptime - metrics.sendStartUptime
    }

    /**
     * Starts the clock. sendStartUptime anchors the save, local and total costs, and msgCreatedAt
     * anchors applyLocalCacheTimes and send_cost_time.
     */
    fun recordMsgCreated(msgCreatedAt: Long) {
        metrics.sendStartUptime = SystemClock.uptimeMillis()
        metrics.msgCreatedAt = msgCreatedAt
        networkLevelAtSend = clientContext.config.connectionType
    }

    /**
     * Attempts count from 1, so attempt 3 records 2 retries. Zero or negative attempts leave the
     * previous count in place.
     */
    fun setNetworkRetryCount(networkAttempt: Int) {
        if (networkAttempt > 0) {
            metrics.networkRetryCount = networkAttempt - 1
        }
    }

    fun setAppLoginAutoResend(autoResend: Boolean) {
        isAppLoginAutoResend = autoResend
    }

}
