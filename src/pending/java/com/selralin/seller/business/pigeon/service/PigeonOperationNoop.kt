/*
 * Implements ResourceTask without doing real work: status changes and transfers log their
 * arguments, suspend for 300 ms and report success, while fetchInfo and inviteReview return a
 * successful empty-string outcome at once.
 */
package com.selralin.seller.business.pigeon.service

import com.bytedance.tts.pigeon.model.ActionResult
import kotlinx.coroutines.delay
import logging.Logger2 as Logger
import operation.ResourceTask
import results.Outcome
import status.OperatorStatus

class PigeonOperationNoop : ResourceTask {
    override suspend fun changeOperatorStatus(status: OperatorStatus): ActionResult {
        Logger.info("PigeonOperationNoop", "change status to $status")
        delay(300)
        return ActionResult.success()
    }

    override suspend fun transferConversation(conversationId: String, uid: String): ActionResult {
        Logger.info("PigeonOperationNoop", "transfer conversation: $conversationId to uid: $uid")
        delay(300)
        return ActionResult.success()
    }

    /**
     * Unlike the other three methods, this one logs nothing.
     */
    override suspend fun fetchInfo(id: String): Outcome<String> {
        return Outcome.Success("")
    }

    override suspend fun inviteReview(uid: String): Outcome<String> {
        Logger.info("PigeonOperationNoop", "invite review for $uid")
        return Outcome.Success("")
    }

    companion object
}
