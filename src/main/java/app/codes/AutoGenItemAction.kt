package app.codes

enum class AutoGenItemAction private constructor(private val value: Int) {
    /**
     * Code 0 is unknown. Codes 1 to 4 are actions on a generated item.
     */
    AUTO_GEN_ITEM_ACTION_UNKNOWN(0), // 未知
    AUTO_GEN_ITEM_ACTION_POST_ON_TIKTOK(1), // 在tiktok上发布
    AUTO_GEN_ITEM_ACTION_ADD_PHOTO(2), // 添加图片
    AUTO_GEN_ITEM_ACTION_VIEW_POST(3), // 查看帖子
    AUTO_GEN_ITEM_ACTION_RETRY(4) // 再试一次
}
