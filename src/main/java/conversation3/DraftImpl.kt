/*
 * Saves a conversation's draft by passing the text unchanged to the model's o.
 */
package conversation3

import com.bytedance.im.core.model.ConversationModel
import chat.core.DraftStore

class DraftImpl(
    private val originConversationModel: ConversationModel
) : DraftStore {

    override fun saveDraft(content: String) {
        originConversationModel.o(content)
    }

}
