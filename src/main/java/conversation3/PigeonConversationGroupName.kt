/*
 * Holds one group entry's user id and custom group name, exposing the name as nickname; both may
 * be null.
 */
package conversation3

import app.conversation5.ConversationMember

/**
 * 会话分组名称
 * 包含用户 id 与自定义分组名，实现抽象 ConversationMember
 */
data class PigeonConversationGroupName(
    override val userId: Long?,
    private val customGroupName: String?
) : ConversationMember {

    override val nickname: String?
        get() = customGroupName

}
