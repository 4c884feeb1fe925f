package com.selralin.seller.business.chatting.pigeon.detail.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.message.ActionResult
import im.message.Result

/**
 * 会话操作相关接口
 */
interface ConversationOperateComponentApi : IPigeonComponentApi {
    /** 删除会话 */
    suspend fun deleteConversation()

    /** 关闭会话 */
    suspend fun closeConversation(): ActionResult

    /** 重新打开会话 */
    suspend fun reopenConversation(): Result<String>

    /** 屏蔽用户 */
    suspend fun blockUser(
        buyerId: String,
        reasonKey: String
    ): ActionResult

    /** 解除屏蔽用户 */
    suspend fun unblockUser(buyerId: String): ActionResult

    /** 设置不需要回复的标签 */
    suspend fun setNoNeedResponse(
        logicConversationId: String,
        conversationShortId: String?
    ): ActionResult

    /**
     * 保存输入框内内容
     */
    fun saveDraft(draft: String)
}
