/*
 * Answers every quick-reply call with an empty result: a group holding two nulls, a default
 * response, an empty search list and a null version. Clearing the cache does nothing.
 */
package pigeon.service

import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import im.cs.data.QuickReply

/**
 * QuickReplyService 的 Noop 实现
 */
class QuickReplyServiceNoop : QuickReplyService {
    override suspend fun getQuickReplyGroup(): QuickReplyGroupData {
        return QuickReplyGroupData(null, null)
    }

    override suspend fun syncQuickReplies(updateTime: String?): BaseResponse<Any> {
        return BaseResponse()
    }

    override fun clearQuickReplyCache() {
        // 无操作
    }

    override suspend fun searchQuickReply(
        shortcut: String?,
        content: String?
    ): List<QuickReply> {
        return emptyList()
    }
    
    override fun getQuickReplyVersion(): String? {
        return null
    }
}
