/*
 * Two translation modes shown in lowercase; parsing ignores case and returns null for null or
 * unknown text.
 */
package translation2

//翻译模式，翻译分为 自动翻译和手动按钮触发翻译
enum class TranslationMode(private val value: String) {
    AUTO("auto"),
    MANUAL("manual");

    override fun toString(): String {
        return name.lowercase()
    }

    companion object {
        fun parseOrNull(value: String?): TranslationMode? {
            return runCatching {
                valueOf(value?.uppercase() ?: "")
            }.getOrNull()
        }
    }
}
