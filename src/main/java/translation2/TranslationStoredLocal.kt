package translation2

/**
 * 本地存储对应model
 */
data class TranslationStoredLocal(
    val msgId: String,
    val resultMap: Map<String, String>,
    val createTime: Long,
    val source: String? = null
)
