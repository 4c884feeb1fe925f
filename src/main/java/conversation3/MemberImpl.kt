/*
 * Exposes a core conversation member through the app's member interface. A missing alias reads as
 * an empty name, and toString defers to the member.
 */
package conversation3

import com.bytedance.im.core.model.ConversationMember
import app.conversation5.ConversationMemberInfo

class MemberImpl(
    private val member: ConversationMember
) : ConversationMemberInfo {

    override val name: String
        get() = member.alias ?: ""

    override val uid: Long
        get() = member.uid

    override fun toString(): String {
        return member.toString()
    }

}
