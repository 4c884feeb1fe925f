package startup.metrics

import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.CursorChainType
import im.client.CursorStatus
import im.client.Result
import proto.CommonResponse

/**
 * Reports how the IM client processed a received message (ImMonitor.reporter()): its latencies, ids, where it
 * came from, the chain it was pulled on and the result, as one event of the client's monitor.
 */
class ImMetricsReporter(private val monitor: ImMonitor) {

    fun reportFailure(
        pushLatency: Long,
        receiveLatency: Long,
        uuid: String,
        msgId: Long,
        msgType: Int,
        conversationId: String,
        logId: String,
        source: String,
        inboxType: Int,
        chainType: CursorChainType,
        result: Result,
        status: CursorStatus,
        isNew: Boolean
    ) {
        monitor.report(
            EVENT, mapOf(
                "push_latency" to pushLatency.toString(),
                "receive_latency" to receiveLatency.toString(),
                "msg_uuid" to uuid,
                "server_msg_id" to msgId.toString(),
                "msg_type" to msgType.toString(),
                "conversation_id" to conversationId,
                "log_id" to logId,
                "source" to source,
                "inbox_type" to inboxType.toString(),
                "chain_type" to chainType.name,
                "result_code" to result.status.name,
                "result_msg" to result.message,
                "cursor_status" to status.name,
                "is_new" to (if (isNew) "1" else "0")
            )
        )
    }

    /** A received notify or payload that could not be processed at all (undecodable, no cursor, no message, an unsupported chain). */
    fun reportInvalid(chainType: CursorChainType, result: Result, response: CommonResponse? = null) {
        monitor.report(
            EVENT, mapOf(
                "log_id" to (response?.log_id ?: ""),
                "chain_type" to chainType.name,
                "result_code" to result.status.name,
                "result_msg" to result.message,
                "cursor_status" to CursorStatus.INVALID_MSG.name
            )
        )
    }

    /** A new message notify of the inbox that an interceptor took, so it was not buffered. */
    fun reportIntercepted(chainType: CursorChainType, result: Result, response: CommonResponse, inboxType: Int) {
        monitor.report(
            EVENT, mapOf(
                "log_id" to (response.log_id ?: ""),
                "source" to "ws",
                "inbox_type" to inboxType.toString(),
                "chain_type" to chainType.name,
                "result_code" to result.status.name,
                "result_msg" to result.message
            )
        )
    }

    companion object {
        private const val EVENT = "imsdk_msg_process"

        /**
         * A processed message's status as reported: saved (new, or already stored), failed to
         * save, invalid; any other outcome is unknown.
         */
        fun statusOf(result: ProcessMessageBodyUseCase.MessageResult): CursorStatus = when (result.kind) {
            ProcessMessageBodyUseCase.MessageBodyKind.Saved -> if (result.isNew) CursorStatus.SAVED else CursorStatus.SKIPPED_SAVE
            ProcessMessageBodyUseCase.MessageBodyKind.Failure.INSERT_MSG_INTO_DB_FAIL -> CursorStatus.FAILED_TO_SAVE
            ProcessMessageBodyUseCase.MessageBodyKind.Failure.INVALID_MESSAGE -> CursorStatus.INVALID_MSG
            else -> CursorStatus.UNKNOWN
        }
    }
}
