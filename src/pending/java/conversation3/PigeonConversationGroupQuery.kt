package conversation3

import app.conversation5.MessageQuery

/**
 * 会话分组查询条件
 * 实现抽象 MessageQuery
 */
data class PigeonConversationGroupQuery(
    private val groupName: String,
    private val ownerId: Long,
    private val cursor: Long,
    private val direction: Int,
    private val limit: Int,
) : MessageQuery {

    /**
     * Query type is taken from the direction field.
     */
    override fun getType(): Int {
        return direction
    }

    override fun getKeyword(): String {
        return groupName
    }

    override fun getLimit(): Int {
        return limit
    }

    /**
     * Start index returns ownerId, which toConversationQuery puts back into ownerId.
     */
    override fun getStartIndex(): Long {
        return ownerId
    }

    override fun getCursor(): Long {
        return cursor
    }
}
