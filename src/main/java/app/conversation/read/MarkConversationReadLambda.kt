package app.conversation.read

import com.bytedance.im.core.model.Conversation
import app.common.outcome.OutcomeValue
import com.bytedance.im.core.proto.CommonRequest

/**
 * Adapts the use case to a suspend function type so callers can run it as a plain lambda, always
 * sending the request fixed at construction.
 */
internal class MarkConversationReadLambda(
    private val useCase: MarkConversationReadUseCase,
    private val request: CommonRequest
) : suspend (CommonRequest) -> OutcomeValue<Conversation> {
    // The passed-in argument is ignored; the request captured at construction is used instead.
    override suspend fun invoke(receiver: CommonRequest): OutcomeValue<Conversation> {
        // Marks read remotely only; no local conversation update happens here.
        val outcome: OutcomeValue<Conversation> =
            useCase.markConversationReadWithoutLocalUpdate(request)
        return outcome
    }
}
