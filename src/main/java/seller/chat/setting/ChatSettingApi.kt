/*
 * Declares the saved-reply operations as suspending calls, each answering with a BaseResponse:
 * listings and creates carry nullable data, while renames, deletes and reorders carry an untyped
 * body.
 */
package seller.chat.setting

import com.bytedance.janus.mobile.BaseResponse
import im.cs.shop.serv.ChangeRankItem
import im.cs.shop.serv.CreateQuickReplyGroupResponseData
import im.cs.shop.serv.CreateQuickReplyResponseData
import im.cs.shop.serv.ListQuickReplyGroupResponseData
import im.cs.shop.serv.ListQuickReplyResponseData

/**
 * The saved-reply operations that the saved-reply pages ask of their repository (SavedReplyRepo).
 */
interface ChatSettingApi {
    suspend fun getQuickReplyGroup(): BaseResponse<ListQuickReplyGroupResponseData?>

    suspend fun createGroup(name: String): BaseResponse<CreateQuickReplyGroupResponseData?>

    suspend fun updateGroup(groupId: String, name: String): BaseResponse<Any>

    suspend fun deleteGroup(groupId: String): BaseResponse<Any>

    /**
     * Reorders the groups in one call from a list of rank items.
     */
    suspend fun changeGroup(ranks: List<ChangeRankItem>): BaseResponse<Any>

    suspend fun getReplyList(groupId: String): BaseResponse<ListQuickReplyResponseData?>

    /**
     * The shortcut and group id may be null; only the content is required.
     */
    suspend fun createQuickReply(content: String, shortcut: String?, groupId: String?): BaseResponse<CreateQuickReplyResponseData?>

    /**
     * Edits a reply by its id; no group id is passed.
     */
    suspend fun updateQuickReply(quickReplyId: String, content: String, shortcut: String?): BaseResponse<Any>

    suspend fun deleteQuickReply(quickReplyId: String): BaseResponse<Any>
}
