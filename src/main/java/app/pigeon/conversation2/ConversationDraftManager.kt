/*
 * Saves a draft for one conversation by forwarding it to the settings object fetched once, at
 * construction, for that conversation id.
 */
package app.pigeon.conversation2

import chat.core.DraftStore
import com.bytedance.tts.pigeon.GECPigeon

class ConversationDraftManager(private val pigeon: GECPigeon,private val conversationId: String) : DraftStore {
    private val draftOperator = pigeon.pigeonIMClient.getComponents().getConversationSettings(conversationId)

    override fun saveDraft(content: String) {
        draftOperator.saveDraft(content)
    }

}
