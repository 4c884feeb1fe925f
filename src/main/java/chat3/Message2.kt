package chat3

/**
 * 消息接口,不代表消息类型
 */
interface Message2 {
    // ========================================================
    // 消息唯一标识与基础元数据
    // ========================================================
    /**
     * 消息唯一标识
     */
    var id: Long
    
    /**
     * 会话标识，唯一标识消息所属会话
     * 特性：不可修改
     */
    val conversationId: String
    
    /**
     * 消息发送者标识（用户 ID/账号 ID 等）
     */
    var sender: String
    
    /**
     * 消息创建时间
     */
    var createTime: Long
    
    /**
     * 消息更新时间
     */
    var updateTime: Long
    
    /**
     *  消息发送时间
     */
    var timestamp: Long

    // ========================================================
    // 消息核心内容（按类型区分）
    // ========================================================
    /**
     * 消息类型
     */
    var type: Int

    /**
     * 文本内容
     */
    var text: String

    /**
     * 序列化的附加数据
     */
    var content: String

    /**
     * 附件列表
     */
    var attachments: List<Attachment2>?

    /**
     * 媒体时长
     */
    var duration: Long


    // ========================================================
    // 消息状态与消息类型管理
    // ========================================================
    /**
     * 消息类型标识：正常消息/撤回消息/修改消息等
     */
    val flag: Int

    /**
     * 消息状态
     */
    var status: Int

    /**
     * 业务码
     */
    var errorCode: Int
    
    /**
     * 重发次数
     */
    val retryCount: Int
    
    // ========================================================
    // 扩展信息
    // ========================================================


    /**
     * 扩展字段
     */
    var extras: Map<String, String>

    /**
     * 本地扩展字段
     */
    var localExtras: Map<String, String>

    /**
     * The extras maps are plain read-only Map types, so single entries are added through these
     * methods, while assigning the property replaces the whole map.
     */
    fun putExtra(key: String, value: String)
    fun putLocalExtra(key: String, value: String)

    /**
     * The IM shop the message was sent under (its "shop_id" extra), which the local push matches
     * against the current operator's shop; empty when the message carries none.
     */
    val operatorName: String
        get() = extras["shop_id"] ?: ""


    // ========================================================
    // 逻辑方法
    // ========================================================
    /**
     * 消息是否已发送成功
     */
    fun isSent(): Boolean

    /**
     * 消息是否发送失败
     */
    fun isSendFailed(): Boolean

    /**
     * 获取消息单/序号
     */
    val size: Long

    var priority: Int


    /**
     * seq reads as an Int but is set from a Long, so any narrowing is left to implementations.
     */
    val seq: Int
    fun setSeq(seq: Long)

    var serverId: Long

    /**
     * updateTime2 is read-only as a property and changes only through setUpdateTime2, apart from
     * updateTime.
     */
    val updateTime2: Long
    fun setUpdateTime2(updateTime: Long)

    // ========================================================
    // 内核消息字段（与 IM SDK 消息互转时保留）
    // ========================================================
    var index: Long
    var readStatus: Int

    /**
     * 客户端生成的消息唯一键（内核 uuid）
     */
    var localKey: String
    var conversationShortId: Long
    var conversationType: Int
    var indexInConversationV2: Long

    /**
     * 1 once the message is deleted.
     */
    var deleted: Int
}
