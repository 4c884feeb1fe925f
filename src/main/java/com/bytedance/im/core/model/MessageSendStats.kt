package com.bytedance.im.core.model

import com.bytedance.im.core.internal.utils.TracePoint
import im.client.StatusCodes

/**
 * The send stats: the timings and codes of one message send, SendMsgTracker's metrics, handed to
 * the message observers with the send's status (MessageObserver.o):
 * uptimes and wall-clock stamps of each stage, the costs between them, the transport and server codes, and the
 * trace points passed. A status code of -1 is not set yet.
 */
class MessageSendStats {
    var msgCreatedAt = 0L
    var sendStartUptime = 0L
    var bsSaveEndUptime = 0L
    var requestStartUptime = 0L
    var requestStartTimeMillis = 0L
    var responseUptime = 0L
    var responseTimeMillis = 0L
    var completeUptime = 0L
    /** The server's own stamps (wall clock): when the request arrived and when it finished executing; 0 when not given. */
    var serverReceiveTime = 0L
    var serverResponseTime = 0L

    var buildMsgCost = 0L
    var interceptSendCost = 0L
    var threadSwitchCost = 0L
    var bsSaveCostTime = 0L
    var bsNotifyConversationCostTime = 0L
    var bsCostTime = 0L
    var handlerSendRequestCostTime = 0L
    var sendRequestUplinkCostTime = 0L
    var sendRequestDownlinkCostTime = 0L
    var sendRequestArrivedCostTime = 0L
    var serverExecutionCostTime = 0L
    var afsUpdateMsgCostTime = 0L
    var afsCostTime = 0L
    var sdkCostTime = 0L

    var isWs = false
    var hasWsAckError = false
    var networkRetryCount = 0
    var clientStatusCode = -1
    var serverStatusCode = -1
    var sendMessageStatusCode = -1
    var checkCode = -1L
    var checkMessage = ""
    var isAsyncSend = false
    var filterReason = 0
    var logId: String? = null

    val traces = mutableListOf<TracePoint>()

    fun addTrace(point: TracePoint) {
        traces += point
    }

    /** The send's result: the client's code when the request failed on the way, else the server's, else the send status. */
    fun result(): Result = Result(
        when {
            clientStatusCode != StatusCodes.STATUS_OK -> clientStatusCode
            serverStatusCode != StatusCodes.STATUS_OK -> serverStatusCode
            else -> sendMessageStatusCode
        }
    )

    class Result(val code: Int)
}
