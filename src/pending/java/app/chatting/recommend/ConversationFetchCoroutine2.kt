/*
 * Suspending callable that returns IMRouteHandler.findConversationById for the id given at
 * construction.
 */
package app.chatting.recommend

class ConversationFetchCoroutine2(private val conversationId: String) {

    suspend operator fun invoke() = IMRouteHandler.findConversationById(conversationId)
}
