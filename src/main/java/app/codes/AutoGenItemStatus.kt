package app.codes

enum class AutoGenItemStatus private constructor(private val value: Int) {
    /**
     * Code 0 is unknown. Code 3 is a generation failure, and POSTED (4) follows GENERATED (2).
     */
    AUTO_GEN_ITEM_STATUS_UNKNOWN(0), // 未知
    AUTO_GEN_ITEM_STATUS_GENERATING(1), // 创建中
    AUTO_GEN_ITEM_STATUS_GENERATED(2), // 创建成功
    AUTO_GEN_ITEM_STATUS_COULD_NOT_GENERATE(3), // 创建失败
    AUTO_GEN_ITEM_STATUS_POSTED(4) // 已发布
}
