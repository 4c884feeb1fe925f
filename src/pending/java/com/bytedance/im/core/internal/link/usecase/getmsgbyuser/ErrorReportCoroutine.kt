/*
 * On invoke, clears the inbox state for inboxType only when attempt is zero, then passes the
 * holder's result to notifyPullResult whatever the attempt.
 */
package com.bytedance.im.core.internal.link.usecase.getmsgbyuser

import i60.CoroutineHolder

/**
 * 拉取消息出错结束时的处理
 */
internal class ErrorReportCoroutine(
    private val attempt: Int,
    private val useCase: GetMsgByUserWithBufferUseCase,
    private val inboxType: Int,
    private val holder: CoroutineHolder
) {
    fun invoke() {
        val stateMachine = useCase.clientContext.components().observerUtils()

        if (attempt == 0) {
            stateMachine.updateInboxState(inboxType, false)
        }

        stateMachine.notifyPullResult(holder.result())
    }
}
