/*
 * Fakes operator actions. Transfer and status change log their arguments, suspend for 300 ms and
 * report success. Customer-uid lookup and review invitation return Success with an empty string at
 * once, without suspending.
 */
package pigeon.service

import app.compat.CompatHelper
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.delay
import pigeon.state.AgentStatus

class PigeonOperationNoop : PigeonOperationService {
    override suspend fun fetchCustomerUid(customerUid: String): Result<String?> {
        return Result.Success("")
    }
    
    override suspend fun transferConversation(
        conversationId: ConversationId,
        targetOperatorId: OperatorId,
    ): ActionResult {
        CompatHelper.logPlain(
            "PigeonOperationNoop", "transfer conversation: $conversationId to uid: $targetOperatorId"
        )
        // Callers awaiting a transfer resume only after this 300 ms suspension; the status change
        // waits the same way.
        delay(300)
        return ActionResult.success()
    }

    override suspend fun changeOperatorStatus(newStatus: AgentStatus): ActionResult {
        CompatHelper.logPlain("PigeonOperationNoop", "change status to $newStatus")
        delay(300)
        return ActionResult.success()
    }

    override suspend fun inviteReview(customerUid: String): Result<String?>  {
        CompatHelper.logPlain("PigeonOperationNoop", "invite review for $customerUid")
        return Result.Success("")
    }

    companion object
}
