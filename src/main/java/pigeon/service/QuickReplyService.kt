package pigeon.service

import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import im.cs.data.QuickReply

/**
 * 快速回复服务接口
 * 提供快速回复的获取和搜索功能
 */
interface QuickReplyService {
    /**
     * 获取所有快速回复列表，附带分组相关信息
     */
    @Throws
    suspend fun getQuickReplyGroup(): QuickReplyGroupData

    /**
     * 同步快速回复
     */
    @Throws
    suspend fun syncQuickReplies(updateTime: String?): BaseResponse<Any>

    /**
     * 清除快速回复缓存
     */
    fun clearQuickReplyCache()
    
    /**
     * 根据关键词搜索快速回复
     * @param shortcut 快捷键（可选）
     * @param content 包含的内容（可选）
     * @return 搜索结果
     */
    @Throws
    suspend fun searchQuickReply(
        shortcut: String? = null,
        content: String? = null
    ): List<QuickReply>
    
    /**
     * 获取快速回复版本号
     * @return 版本号
     */
    fun getQuickReplyVersion(): String?
}
