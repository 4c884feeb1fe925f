/*
 * Carries the text to translate along with the words to keep untranslated.
 */
package translation2

data class InputBoxTranslationModel(
    // 要被翻译的内容
    val text: String,
    // 保留词、不翻译的词
    val whiteList: Set<String> = emptySet()
)
