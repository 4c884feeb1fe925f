/*
 * Passes the user-binding and peer-uid calls of UserConversationService straight through to the
 * MessageColumns DAO, unchanged.
 */
package app.pigeon

import app.im.dao.MessageColumns
import im.pigeon.api.UserConversationService

internal class MessageDaoAdapter(private val imMsgDao: MessageColumns) : UserConversationService {

    override fun bindUser(user_id: Long) {
        imMsgDao.bindUser(user_id)
    }

    override fun getPeerUid(conversationId: String): Long {
        return imMsgDao.getPeerUid(conversationId)
    }

}
