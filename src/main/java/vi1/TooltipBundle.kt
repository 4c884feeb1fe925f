package vi1

import translation2.TranslationConfig
import translation2.TranslationResult
import translation2.TranslationStoredLocal

/**
 * Where a kind of chat message keeps its translations: how a message is keyed, and how its
 * translations are saved and read back.
 */
interface TooltipBundle {
    fun saveTranslations(messages: List<Any>, results: List<TranslationResult>, translationConfig: TranslationConfig)

    fun getMessageUuid(message: Any): String

    fun getExtras(message: Any): Map<String, String>

    /** The text of [message] that is translated. */
    fun getContent(message: Any): String

    fun getCachedTranslation(message: Any, translationConfig: TranslationConfig): TranslationStoredLocal?

    fun getMessageKey(message: Any): String
}
