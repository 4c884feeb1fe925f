package message.api

import category.CategoryData
import category.ErrorInfo
import repository.BaseService

/**
 * Message list api
 */
interface MessageListApi : BaseService {

    /**
     * pull message list
     *
     * @param category Notification type【list type to request】
     * @param idCur message ID paging cursor
     * @param timeCur Time paging cursor
     * @param size Pagination size
     * @return CategoryData&ErrorInfo
     */
    suspend fun fetchMessageList(
        category: Long,
        idCur: String? = null,
        timeCur: String? = null,
        size: Int,
        needPull: Boolean
    ): Pair<CategoryData?, ErrorInfo?>

    /**
     * delete message by id
     *
     * @param id Message id
     */
    suspend fun deleteMessage(id: String)

    /**
     * mark batch of message read
     *
     * @param category Notification type【list type to request】
     * @param time action time
     */
    suspend fun markRead(category: Long, time: String)
}
