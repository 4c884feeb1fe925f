package translation.service

import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import dispatchers.AppDispatchers
import im.message.MessageTemplate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import translation2.InputBoxTranslationModel
import translation2.SendMsgTranslateResult

/**
 * The translation of a text about to be sent: the input box's translation of the text (a rich text's template text and
 * its variables' texts), through the page's translation component, which shares a request made for the same text
 * while it was typed.
 */
object TranslationService {
    suspend fun translate(
        container: TranslationComponentApi,
        originMessageId: String,
        richTextTemplateJson: String?
    ): Deferred<SendMsgTranslateResult>? = withContext(AppDispatchers.main()) {
        val texts = if (richTextTemplateJson.isNullOrEmpty()) {
            listOf(originMessageId)
        } else {
            val template = MessageTemplate(richTextTemplateJson)
            template.findVariables().mapNotNull { template.getContentByUrl(it) } + listOfNotNull(template.getContent())
        }
        if (texts.isEmpty()) null else container.fetchInputBoxTranslation(originMessageId, texts.map { InputBoxTranslationModel(it) })
    }
}
