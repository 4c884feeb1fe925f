package conversation3

import com.bytedance.im.core.model.m_2
import chat.core.DraftStore

/**
 * Exposes draft saving on the wrapped conversation model.
 */
class DraftImpl(
    private val originConversationModel: m_2
) : DraftStore {

    override fun saveDraft(content: String) {
        originConversationModel.o(content)
    }

}
