package conversation3

import com.bytedance.im.core.model.v0_2
import app.conversation5.ConversationMemberInfo

/**
 * Read-only view of a conversation member.
 */
class MemberImpl(
    private val member: v0_2
) : ConversationMemberInfo {

    override fun getName(): String {
        // A missing alias becomes an empty string so callers never see null.
        return member.alias ?: ""
    }

    override fun getUid(): Long {
        return member.uid
    }

    override fun toString(): String {
        return member.toString()
    }

}
