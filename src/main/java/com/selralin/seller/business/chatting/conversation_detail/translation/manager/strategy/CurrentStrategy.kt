/*
 * Stores and reads message translations directly on live chat messages (ChatMessage), as JSON in
 * each message's localExtras under a key built from the source language. saveTranslations matches
 * each result to a message by server id, writes the JSON and hands the message to the message
 * component, and getCachedTranslation reads the same key back. Inputs that are not ChatMessage
 * yield empty strings, an empty map or null.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy

import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import translation2.TranslationConfig
import chat3.Message2 as ChatMessage
import gec.pigeon.GecPigeonHolder
import translation2.TranslationStoredLocal as CachedTranslation
import translation2.TranslationResult as TranslatedResult
import translation2.toStoredLocal as toPayload
import vi1.TooltipBundle
import json.GsonProvider
import app.conversation6.toJsonOrNull

class CurrentStrategy : TooltipBundle {

    /**
     * Obtained through ComponentDelegate from the shared pigeon holder; it is used only to write
     * back messages whose local extras were changed.
     */
    private val messageComponent by ComponentDelegate(GecPigeonHolder.gecPigeon, PigeonMessageSenderComponentApi::class)

    override fun saveTranslations(
        messages: List<Any>,
        results: List<TranslatedResult>,
        translationConfig: TranslationConfig
    ) {
        // Pairs each result with the first message whose getMessageKey, the server id as a string,
        // equals result.msgId; a result with no match gets null and is skipped by the type check
        // below.
        results.map { r -> r to messages.find { m -> getMessageKey(m) == r.msgId } }
            .forEach { (result, message) ->
                val resultJson = GsonProvider.getDefaultGson().toJsonOrNull(result.toPayload())
                if (message is ChatMessage && resultJson != null) {
                    // Adding the entry to the existing map keeps other local extras and
                    // other languages' translations.
                    message.localExtras = message.localExtras + (
                        KEY_PREFIX + translationConfig.sourceLang.iso to resultJson
                    )
                    // Called once per matched result, so a message that two results match is
                    // written twice, the second with both entries when their languages differ.
                    messageComponent.addOrUpdateMessage(message, null)
                }
            }
    }

    override fun getMessageUuid(message: Any): String {
        return (message as? ChatMessage)?.localKey ?: ""
    }

    override fun getExtras(message: Any): Map<String, String> {
        return (message as? ChatMessage)?.extras ?: emptyMap()
    }

    override fun getContent(message: Any): String {
        return (message as? ChatMessage)?.content ?: ""
    }

    override fun getCachedTranslation(
        message: Any,
        translationConfig: TranslationConfig
    ): CachedTranslation? {
        return when (message) {
            is ChatMessage -> {
                // Uses the same key as saveTranslations, so source iso en reads
                // local_translation_en; a missing entry is read as null.
                val json =
                    message.localExtras[KEY_PREFIX + translationConfig.sourceLang.iso] as String?
                GsonProvider.getDefaultGson().fromJson(json, CachedTranslation::class.java)
            }

            else -> null
        }
    }

    override fun getMessageKey(message: Any): String {
        return if (message is ChatMessage) message.serverId.toString() else ""
    }

    companion object {
        private const val KEY_PREFIX = "local_translation_"
    }
}
