/*
 * Retries creating a group conversation by handing the stored request to the conversation use case
 * and turning its response into a RetryResult. Any unsuccessful response becomes a
 * PermanentFailure, so this command never returns RecoverableFailure.
 */
package app.retry

import app.retry.RetryResult.PermanentFailure
import app.retry.RetryResult.Success
import com.bytedance.im.core.proto.IMCMD
import conversation4.CreateConversationUseCase
import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest

class CreateGroupConversationRetryCommand(
    private val createConversationUseCase: CreateConversationUseCase
) : RetryCommand {

    /**
     * RetryCommandRegistry uses this value as the lookup key, so requests whose cmd equals it are
     * routed here.
     */
    override val commandType: Int = IMCMD.CREATE_CONVERSATION_V2.value
    override val name: String = "CreateGroupConversation"
    override val baseDelay: Long = 1000L
    override val maxDelay: Long = 30000L
    override val backoffFactor: Double = 2.0

    override suspend fun execute(requestId: String, request: CommonRequest, clientContext: ClientContext): RetryResult {
        val response = createConversationUseCase.retryCreateGroupConversationWithRequest(request)
        return if (!response.isSuccess) {
            // Uses the error's own throwable when present; otherwise the error's string form is
            // wrapped in an IllegalStateException.
            PermanentFailure(
                response.getError()?.throwable ?: IllegalStateException(response.getError().toString()),
                "Group creation failed permanently"
            )
        } else {
            Success
        }
    }

    companion object Factory {
        fun create(createConversationUseCase: CreateConversationUseCase): CreateGroupConversationRetryCommand {
            return CreateGroupConversationRetryCommand(createConversationUseCase)
        }
    }
}
