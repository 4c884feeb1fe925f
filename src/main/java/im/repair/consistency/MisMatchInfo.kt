package im.repair.consistency

/**
 * 对应字段不一致的对象
 */
data class MisMatchInfo(
    val fieldName: String,
    val sourceValue: String,
    val targetValue: String
)
