package translation2

/**
 * 语言
 * @param name 语言展示的文案
 * @param iso 语言唯一标识（ISO 标准）
 * @param selectable 语言是否可选
 * */
data class TranslationLanguage(
    val name: String = "",
    val iso: String = "",
    val selectable: Boolean = true
) : Comparable<TranslationLanguage> {

    /**
     * Ordering and sorted-map identity use name only, so languages that share a name compare as
     * equal whatever their iso.
     */
    override fun compareTo(other: TranslationLanguage): Int {
        return name.compareTo(other.name)
    }

}
