package translation2

/**
 * State of a message translation, including failure after sending.
 */
enum class TranslationStatus {
    SUCCESS, // 翻译成功
    FAIL, // 获取翻译数据失败
    LOADING, // 翻译中
    SENT_WITH_TRANSLATION_FAILED // 发送后翻译失败
}
