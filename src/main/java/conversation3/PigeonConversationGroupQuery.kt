/*
 * Holds a group query's fields, exposing groupName as keyword, ownerId as startIndex and direction
 * as type, which ModelConverter maps back.
 */
package conversation3

import app.conversation5.MessageQuery

/**
 * 会话分组查询条件
 * 实现抽象 MessageQuery
 */
data class PigeonConversationGroupQuery(
    private val groupName: String,
    private val ownerId: Long,
    override val cursor: Long,
    private val direction: Int,
    override val limit: Int,
) : MessageQuery {

    override val type: Int
        get() = direction

    override val keyword: String
        get() = groupName


    override val startIndex: Long
        get() = ownerId

}
