/*
 * Wraps PigeonRepo network calls into Result or ActionResult values, counting a non-null response
 * with code 0 as success and turning anything else into a failure that carries the response's
 * message. Two lookups share the getOuterEntranceUrl call and differ only in which URL field they
 * return. Only the status change touches local state, and only after the remote call succeeds.
 */
package app.pigeon.impl

import app.operator.OperatorManager
import im.message.ActionResult
import im.message.Result
import pigeon.net.PigeonRepo
import pigeon.service.PigeonOperationService
import pigeon.state.AgentStatus
import pigeon.state.toRemoteStatus

class PigeonOperationServiceImpl : PigeonOperationService {
    override suspend fun fetchCustomerUid(customerUid: String): Result<String> {
        val resp = PigeonRepo.getOuterEntranceUrl(customerUid)
        // A null response fails both checks and becomes Failure(-1, ""); code 0 with a null URL
        // field becomes Failure(0, message).
        if (resp?.code == 0 && resp.data?.sellerAppReverseOuterUrl != null) {
            return Result.Success(resp.data?.sellerAppReverseOuterUrl!!)
        } else {
            return Result.Failure(resp?.code ?: -1, resp?.message ?: "")
        }
    }

    override suspend fun transferConversation(
        conversationId: String,
        targetOperatorId: String
    ): ActionResult {
        val resp = PigeonRepo.transferOperator(conversationId, targetOperatorId)
        if (resp?.code == 0) {
            return ActionResult.success()
        } else {
            return ActionResult.failure(resp?.message ?: "")
        }
    }

    override suspend fun changeOperatorStatus(
        newStatus: AgentStatus
    ): ActionResult {
        val resp = PigeonRepo.changeCurrentOperatorStatus(newStatus.toRemoteStatus())
        // OperatorManager is updated only once the server confirms with code 0, so a failed
        // request leaves the local status unchanged.
        if (resp?.code == 0) {
            //更新本地状态
            OperatorManager.updateOperatorStatus(newStatus)
            return ActionResult.success()
        } else {
            return ActionResult.failure(resp?.message ?: "")
        }
    }

    override suspend fun inviteReview(customerUid: String): Result<String> {
        val resp = PigeonRepo.getOuterEntranceUrl(customerUid)
        // Uses the same endpoint as fetchCustomerUid but returns sellerAppOuterUrl instead of
        // sellerAppReverseOuterUrl.
        if (resp?.code == 0 && resp.data?.sellerAppOuterUrl != null) {
            return Result.Success(resp.data?.sellerAppOuterUrl!!)
        } else {
            return Result.Failure(resp?.code ?: -1, resp?.message ?: "")
        }
    }

}
