/*
 * Bundles conversation list query conditions. The defaults add no read, mute, type, tag or KV
 * table restriction, and preloadQuery builds the preload variant.
 */
package app.conversation3

import com.bytedance.im.core.model.p0_2

/**
 * 对话查询参数
 * 
 * 描述对话列表的查询条件和过滤参数
 */
data class ConversationQuery(
    /** 序列标识 */
    val seqId: String = "",
    /** 对话分类 */
    val category: Int = 0,
    /** 必须包含所有的标签 */
    val tagsAllNeedQualified: Set<String> = emptySet(),
    /** 包含任一指定标签 */
    val tagsNeedQualifiedAny: Set<String> = emptySet(),
    /** 是否包含陌生人 */
    val includeStranger: Boolean = false,
    /** 已读标志 */
    val readFlag: ReadFilter = ReadFilter.ALL,
    /** 对话类型 */
    val conversationType: Int? = null,
    /** 静音标志 */
    val muteFlag: MuteFilter = MuteFilter.ALL,
    /** KV 表查询信息 */
    val kvTableQueryInfo: p0_2? = null,
) {
    companion object {
        /**
         * Only seqId differs from the defaults, since category 0 is already the default value.
         */
        fun preloadQuery(): ConversationQuery =
            ConversationQuery(
                seqId = "preload",
                category = 0,
            )
    }
}
