package translation2

/**
 * 翻译结构
 */
data class TranslationResult(
    val msgId: String,
    val resultMap: Map<String, String>,
    val status: TranslationStatus,
//标识翻译结果是否折叠，默认折叠
    val isFold: Boolean = true,
    val source:String? =null)
