/*
 * Declares the operator actions that are available as suspending calls: transferring a
 * conversation, changing agent status, resolving a customer uid and inviting a review.
 */
package pigeon.service

import im.message.ActionResult
import im.message.Result
import pigeon.state.AgentStatus

interface PigeonOperationService {
    suspend fun transferConversation(conversationId: ConversationId, targetOperatorId: OperatorId): ActionResult

    @Throws
    suspend fun changeOperatorStatus(newStatus: AgentStatus): ActionResult

    @Throws
    suspend fun fetchCustomerUid(customerUid: String): Result<String?>

    suspend fun inviteReview(customerUid: String): Result<String?>
}
