/*
 * Intercepts outgoing chat messages and, when translation is switched on, replaces a text
 * message's content with its translation before it is sent. It also passes the translation
 * manager's config, results and expand-state flows through to the detail page. The manager is
 * created lazily from the container's conversation id. Its strategy is chosen again on every
 * enter-params init or update, and it is disposed when the container is destroyed. Each finished
 * translation attempt stamps status and language extras on the message and sends a tracking event
 * with its duration and its cache and resend flags.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import analytics.events.toInt
import android.os.SystemClock
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy.CurrentStrategy as ComponentMessageTranslator
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy.HistoryStrategy as KevaMessageTranslator
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import chat3.Message2
import im.message.MessageTemplate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import tracking.TrackUtils
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.TranslationManager
import translation2.InputBoxTranslationModel
import translation2.SendMsgTranslateResult
import translation2.TranslationResult
import translation2.TranslationConfig as TranslationSettings
import translation.service.TranslationService

@ComponentApi(TranslationComponentApi::class)
class TranslationComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) :
    SellerConversationDetailComponent(gecPigeon, container), TranslationComponentApi,
    PigeonMessageSenderComponentApi.MessageInterceptor {

    /**
     * Lazy, so the manager is built with the container's conversation id on first use;
     * updateStrategy is normally what triggers it.
     */
    private val translationManager: TranslationManager by lazy {
        TranslationManager(container.conversationId)
    }

    private suspend fun attachTranslationToMsg(
        msg: Message2,
        isResend: Boolean = false
    ): Message2 {
        // The plain-text content is both the translation request key and the lookup key into
        // result.map for non-rich messages.
        val originMessageId = msg.content
        val richTextTargetJson = msg.extras["raw_content_ext"]

        //跟踪用
        var isCache = false
        var isRichTextMsg = false
        var isSuccess = true
        val costStart = SystemClock.elapsedRealtime()

        // Null covers both a thrown failure and a service call that returned no deferred; either
        // case marks the send as failed below.
        val result: SendMsgTranslateResult? = try {
            val translationDefaultValue = TranslationService.translate(
                container = this,
                originMessageId = originMessageId,
                richTextTemplateJson = richTextTargetJson
            )
            // True only when the deferred had already completed without cancellation before await,
            // meaning no waiting was needed.
            isCache = (translationDefaultValue?.isCompleted ?: false) && !(translationDefaultValue?.isCancelled ?: false)
            translationDefaultValue?.await()
        } catch (e: Throwable) {
            // Rethrows if the sending coroutine itself was cancelled, so a cancellation is not
            // recorded as an ordinary translation failure.
            coroutineContext.ensureActive()
            null
        }
        if (result == null) {
            isSuccess = false
        } else if (richTextTargetJson?.isNotEmpty() == true) {
            isRichTextMsg = true
            // Each template variable whose original text has a non-empty translation is replaced;
            // variables without one keep their original text.
            val template = MessageTemplate(richTextTargetJson)
            template.findVariables()
                .forEach { variable ->
                    val origin =
                        template.getContentByUrl(variable)
                    val translated =
                        result.map[origin]
                    if (origin != null && !translated.isNullOrEmpty()) {
                        template.putContentByUrl(variable, translated)
                    }
                }
            // The template's combined text is looked up as a whole, and content is re-rendered
            // only when that lookup gives a non-empty translation.
            val multiTextOrigin = template.getContent()
            val multiTextTranslated = result.map[multiTextOrigin]
            if (!multiTextTranslated.isNullOrEmpty()) {
                template.setVariableContent(multiTextTranslated)
                msg.content = template.render()
            }
            // Read before raw_content_ext is overwritten below, so the pre-translation structure
            // survives under a separate key, defaulting to "{}".
            val rawExt = msg.extras["raw_content_ext"]
            //存原始结构体
            msg.putExtra("a:original_raw_content_ext", rawExt ?: "{}")
            // Written on every rich-text success, even when no variable or whole-text translation
            // was found.
            msg.putExtra("raw_content_ext", template.toString())
        } else {
            // If the map has no entry for the original content, the message is sent untranslated
            // but still marked as a success.
            val content = result.map[originMessageId]
            if (content != null) {
                msg.content = content
            }
        }
        // Together with the "0" set in intercept, this gives three states: "0" translation off,
        // "1" succeeded, "2" failed.
        msg.putExtra("a:translate_status", if (isSuccess) "1" else "2")
        if (isSuccess && result != null) {
            msg.putExtra("detect_lang", result.detectLang)
            msg.putExtra("source_lang", result.sourceLang)
            msg.putExtra("target_lang", result.targetLang)
        }
        TrackUtils.sendEvent("rd_send_translate_result") {
            put("duration", SystemClock.elapsedRealtime() - costStart)
            put("is_success", isSuccess.toInt())
            put("type", translationManager.getTranslationConfig().value.mode.toString())
            put("source_lang", result?.sourceLang)
            put("target_lang", result?.targetLang)
            put("content_type", if (isRichTextMsg) "rich_text" else "text")
            put("is_resend", isResend.toInt())
            put("is_cache", isCache.toInt())
        }
        // The same message instance is mutated in place and returned.
        return msg
    }


    override val configFlow: StateFlow<TranslationSettings>
        get() = translationManager.getTranslationConfig()

    override fun getFlow(): Flow<Map<String, TranslationResult>> {
        return translationManager.getTranslationResultsFlow()
    }

    override fun getUIExpandStateFlow(): StateFlow<Map<String, Boolean>> {
        return translationManager.getExpandedStates()
    }

    private fun updateStrategy() {
        // Current conversations use the current strategy; any other enter params use the history
        // strategy keyed by conversation id.
        if (container.enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams) {
            translationManager.setStrategy(ComponentMessageTranslator())
        } else {
            translationManager.setStrategy(
                KevaMessageTranslator(
                    container.conversationId
                )
            )
        }
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        // Disposed after the parent's destroy handling has run.
        translationManager.dispose()
    }

    override fun onInitEnterParams(enterParams: ConversationDetailEnterParams) {
        super.onInitEnterParams(enterParams)
        updateStrategy()
    }

    override fun onEnterParamsUpdate(enterParams: ConversationDetailEnterParams) {
        super.onEnterParamsUpdate(enterParams)
        updateStrategy()
    }

    override fun submitMessages(messages: List<Any>, onlyCache: Boolean) {
        translationManager.submitMessages(messages, onlyCache)
    }

    override fun switchTranslationVisibility(messageId: String) {
        translationManager.toggleExpanded(messageId)
    }

    override fun onConfigChangedByUser() {
        translationManager.onConfigChangedByUser()
    }

    override fun fetchInputBoxTranslation(
        key: String, translationModel: List<InputBoxTranslationModel>
    ): Deferred<SendMsgTranslateResult> {
        return translationManager.fetchInputBoxTranslation(key, translationModel)
    }

    override suspend fun intercept(message: Message2): Message2 {
        // Translation runs only when both this conversation's config is enabled and the global
        // feature check passes.
        val isOpen = translationManager.getTranslationConfig().value.enable && TranslationManager.isTranslationFeatureEnable()
        val isText = message.extras["type"] == "text"
        val isResend = message.localExtras["t:is_resend"] == "1"
        val hasStatus = message.extras["a:translate_status"] != null
        return when {
            isOpen && isText -> {
                // A resend that already carries a status is returned untouched so it is not
                // translated twice; a resend without one is translated and tracked as a resend.
                if (isResend && hasStatus) message else attachTranslationToMsg(
                    message, isResend
                )
            }

            else -> {
                // When translation is off or the message is not text, only a first-time text
                // message gets status "0"; resends keep whatever status they had.
                if (!isResend) {
                    if (isText) {
                        message.apply {
                            putExtra("a:translate_status", "0")
                        }
                    }
                }
                message
            }
        }
    }
}
