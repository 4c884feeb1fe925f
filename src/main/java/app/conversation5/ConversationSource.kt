/*
 * Declares conversation and message queries addressed by inbox type, conversation id, short id and
 * conversation type. The update and query calls return nothing and deliver results later through a
 * listener; message queries use a paged callback. parseInboxPage instead returns directly, and its
 * nullable result leaves room for input that yields no page.
 */
package app.conversation5

interface ConversationSource {
    fun updateConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        ext: Map<String, String?>,
        listener: im.pigeon.api.PigeonCallback<app.conversation5.Conversation>
    )

    fun queryMessages(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        direction: Int,
        cursor: Long,
        limit: Int,
        ext: Map<String, String>,
        listener: im.pigeon.api.PagedCallback<List<chat3.Message2>>
    )

    fun queryConversations(
        inboxType: Int,
        query: List<app.conversation5.MessageQuery>,
        onlyConversationShortId: Boolean,
        listener: im.pigeon.api.PigeonCallback<List<app.conversation5.MessageBatch>>
    )

    fun parseInboxPage(jsonString: String): InboxPage?

}
