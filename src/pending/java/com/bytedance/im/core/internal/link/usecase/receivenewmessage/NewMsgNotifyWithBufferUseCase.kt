/*
 * Screens one response and, if it passes, appends its new-message notify to a MsgBuffer. The
 * checks run in order: notify present, inbox type present, inbox supported, not intercepted. The
 * first check that fails reports a metric through the receiver metrics helper and returns without
 * buffering. MessageParseUtils parses the response after the null checks but before the support
 * test, so unsupported and intercepted responses are still parsed.
 */
package com.bytedance.im.core.internal.link.usecase.receivenewmessage

import a70.ImResponse
import im.client.ClientContext
import com.bytedance.im.core.client.IMEnum
import com.bytedance.im.core.client.ImError
import com.bytedance.im.core.client.InboxResultStatus
import com.bytedance.im.core.internal.utils.ChainType
import com.bytedance.im.core.internal.utils.LongParseUtils
import com.bytedance.im.core.internal.utils.MessageParseUtils
import com.bytedance.im.core.internal.utils.ObserverUtils
import t60.MsgBuffer

/**
 * 新消息通知缓存UseCase
 *
 * @param clientContext 客户端上下文
 * @param observerUtils 观察者工具
 */
class NewMsgNotifyWithBufferUseCase(
    private val clientContext: ClientContext,
    private val observerUtils: ObserverUtils
) {

    /**
     * 添加一个处理协程，包括上报监控
     */
    suspend fun processResponseAndNotify(response: ImResponse, buffer: MsgBuffer) {
        clientContext.taskQueue
            .info(
                "NewMsgNotifyWithBufferUseCase",
                "processResponseAndNotify begin with log id: ${response.logId}"
            )

        // A missing body and a missing notify both give null here. This case is reported with
        // ChainType.UNKNOWN because no cursor type can be read yet.
        val notify = response.body?.newMessageNotify
        if (notify == null) {
            clientContext.taskQueue.info(
                "NewMsgNotifyWithBufferUseCase",
                "processResponseAndNotify failed with empty notify: ${response.logId}"
            )
            clientContext.storage.reportHandler.receiverSendMsgMetricsHelper()
                .reportFailure(
                    ChainType.UNKNOWN,
                    ImError.error(
                        IMEnum.NEW_MSG_NOTIFY_BODY_NULL,
                        "new msg notify null"
                    ),
                    response
                )

            return
        }

        // 开始触发埋点
        val chainType = notify.cursorType?.let {
            // A null cursorType falls back to ChainType.UNKNOWN, and every later failure report
            // carries this chain type.
            ChainType.fromCursorType(it)
        } ?: ChainType.UNKNOWN

        val inboxType = response.inboxType
        if (inboxType == null) {
            clientContext.taskQueue.info(
                "NewMsgNotifyWithBufferUseCase",
                "processResponseAndNotify failed with empty inbox type: ${response.logId}"
            )

            clientContext.storage.reportHandler.receiverSendMsgMetricsHelper()
                .reportFailure(
                    chainType,
                    ImError.error(
                        IMEnum.NEW_MSG_NOTIFY_INBOX_NULL,
                        "inbox type null"
                    ),
                    response
                )
            return
        }

        // This time is taken before parseResponse runs. The same value feeds the unsupported-inbox
        // delay figures and is stored in the buffer entry.
        val receiveTime = System.currentTimeMillis()
        MessageParseUtils.parseResponse(response, clientContext)

        // Any inbox type not in this collection is treated as unsupported, even though the
        // response has already been parsed.
        val supportedInboxes = LongParseUtils.getSupportedInboxes(clientContext)
        if (!supportedInboxes.contains(inboxType)) {
            // 失败的情况，不做任何的MsgBox操作
            val serverTime = clientContext.syncTime
            // Without a message createTime, receiveTime is used, so both delays are equal. For
            // example, syncTime 10500 and receiveTime 10000 give 500 and 500.
            val messageTime = notify.message?.createTime ?: receiveTime

            // Both delays are syncTime minus a local time, so they turn negative if syncTime is
            // earlier. The empty strings and zeros fill fields this path has no data for.
            clientContext.storage.reportHandler.receiverSendMsgMetricsHelper()
                .reportInboxResult(
                    serverTime - receiveTime,
                    serverTime - messageTime,
                    "",
                    0,
                    0,
                    "",
                    response.logId ?: "",
                    "ws",
                    inboxType,
                    chainType,
                    ImError.error(
                        IMEnum.NEW_MSG_NOTIFY_UNSUPPORTED_INBOX,
                        "inbox type is $inboxType"
                    ),
                    InboxResultStatus.UNSUPPORTED,
                    false
                )

            clientContext.taskQueue.info(
                "NewMsgNotifyWithBufferUseCase",
                "processResponseAndNotify unsupported inbox $inboxType from ${supportedInboxes.contentToString()} log id: ${response.logId}"
            )
            return
        }

        // Observers decide only after the support check. An intercepted notify is reported with
        // its inbox type and never buffered.
        val intercepted = observerUtils.shouldIntercept(inboxType, notify)
        if (intercepted) {
            clientContext.storage.reportHandler.receiverSendMsgMetricsHelper()
                .reportIntercepted(
                    chainType,
                    ImError.error(
                        IMEnum.NEW_MSG_NOTIFY_INTERCEPTED,
                        "inbox type is $inboxType"
                    ),
                    response,
                    inboxType
                )
            return
        }

        clientContext.taskQueue.info(
            "NewMsgNotifyWithBufferUseCase",
            "processResponseAndNotify add to buffer: ${response.logId}"
        )

        // A null extra and a null logId are stored as empty strings, so the entry never holds
        // nulls.
        buffer.add(
            MsgBuffer.Entry(
                notify,
                receiveTime,
                response.extra ?: "",
                response.logId ?: ""
            )
        )
    }
    companion object {
        /**
         * Passes the storage event bus in as the ObserverUtils, whose shouldIntercept then decides
         * interception.
         */
        fun newInstance(clientContext: ClientContext): NewMsgNotifyWithBufferUseCase {
            return NewMsgNotifyWithBufferUseCase(
                clientContext,
                clientContext.storage.eventBus
            )
        }
    }
}
