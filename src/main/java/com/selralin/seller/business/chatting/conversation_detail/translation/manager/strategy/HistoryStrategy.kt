/*
 * Caches translations of history messages in a key-value repo for one conversation, named after
 * its short id and keyed by conversation id, server message id and source language. Building a
 * strategy records the conversation's access time in a shared repo, and
 * cleanExpiredTranslationCache later uses those times to delete old repo files from disk. A read
 * returns a cached result only when its createTime is greater than
 * TranslationManager.translationExpireMs. Saving ignores the message list and stores each result
 * on its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy

import com.bytedance.keva.Keva
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import translation2.TranslationConfig
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.TranslationManager
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import im.cs.data.HistoryMessage
import translation2.TranslationStoredLocal as CachedTranslation
import translation2.TranslationResult as TranslatedResult
import translation2.toStoredLocal as toPayload
import nd.FileUtils
import app.registry.ServiceRegistry as ServiceLocator
import vi1.TooltipBundle
import json.GsonProvider
import json.fromJsonOrNull
import app.conversation6.toJsonOrNull

class HistoryStrategy(private val conversationShortId: String) : TooltipBundle {

    /**
     * The repo name im_msg_translation_<id> is also the file name that
     * cleanExpiredTranslationCache deletes under keva/repo.
     */
    private val translationRepo =
        Keva.getRepo("im_msg_translation_$conversationShortId")

    init {
        // Runs on every construction, so the latest instance's time decides whether this
        // conversation's repo survives cleanup.
        recordAccessTime(conversationShortId)
    }

    private fun cacheTranslation(result: TranslatedResult, config: TranslationConfig) {
        val resultJson = GsonProvider.getDefaultGson().toJsonOrNull(result.toPayload())
        resultJson?.let {
            // With conversation c1, msgId 42 and source iso en, the key is c1_42_en; a result that
            // fails to serialize is not stored.
            translationRepo.storeString(
                conversationShortId + "_${result.msgId}_${config.sourceLang.iso}",
                it
            )
        }
    }

    override fun saveTranslations(
        messages: List<Any>,
        results: List<TranslatedResult>,
        translationConfig: TranslationConfig
    ) {
        results.forEach { cacheTranslation(it, translationConfig) }
    }

    override fun getMessageUuid(message: Any): String {
        return (message as? HistoryMessage)?.serverMessageId ?: ""
    }

    override fun getExtras(message: Any): Map<String, String> {
        return (message as? HistoryMessage)?.messageBody?.ext ?: emptyMap()
    }

    override fun getContent(message: Any): String {
        return (message as? HistoryMessage)?.messageBody?.content ?: ""
    }

    override fun getCachedTranslation(
        message: Any,
        translationConfig: TranslationConfig
    ): CachedTranslation? {
        return if (message !is HistoryMessage) null else {
            val json = translationRepo.getString(
                conversationShortId + "_${message.serverMessageId}_${translationConfig.sourceLang.iso}",
                null
            )
            // Missing or unparsable JSON gives null; otherwise the entry is kept only when its
            // createTime is greater than translationExpireMs.
            GsonProvider.getDefaultGson().fromJsonOrNull(json, CachedTranslation::class.java)
                ?.takeIf { it.createTime > TranslationManager.translationExpireMs }
        }
    }

    override fun getMessageKey(message: Any): String {
        return if (message is HistoryMessage) {
            message.serverMessageId
        } else {
            ""
        }
    }

    companion object {

        private const val LEAST_ACTIVE_TIME = "im_msg_translation_least_active_time"
        private val leastActiveTimeRepo = Keva.getRepo(LEAST_ACTIVE_TIME)

        private fun recordAccessTime(conversationShortId: String) {
            leastActiveTimeRepo.storeLong(conversationShortId, System.currentTimeMillis())
        }

        // Deletes per-conversation translation repos that are expired or outside the 100 most recently active.
        fun cleanExpiredTranslationCache() {
            // Resolves filesDir/keva/repo; if filesDir does not exist this is null and nothing is
            // deleted.
            val repoDir = ServiceLocator.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.filesDir.takeIf { it.exists() }?.let { PolarisFileWrapper(it, "keva/repo") }

            if (repoDir != null && repoDir.exists()) {
                val reposLeastActiveTime = leastActiveTimeRepo
                val count = leastActiveTimeRepo.count()
                // Pruning runs only when more than 100 conversations are tracked, so at 100 or
                // fewer even expired repos stay.
                if (count > 100) {
                    val originalList = leastActiveTimeRepo.getAll().entries
                    // If this cast yields null, the whole chain below does nothing.
                    val activeTimes = originalList as? MutableSet<MutableMap.MutableEntry<String, Long>>
                    // Sorted oldest first; with 103 entries, indices 0, 1 and 2 give 103, 102 and
                    // 101, which exceed 100 and are deleted, while index 3 gives 100 and is kept,
                    // leaving the 100 newest; any entry whose time is below translationExpireMs is
                    // deleted as well.
                    activeTimes
                        ?.sortedBy { it.value }
                        ?.asSequence()
                        ?.withIndex()
                        ?.filter { (index, entry) ->
                            entry.value < TranslationManager.translationExpireMs || originalList.size - index > 100
                        }
                        ?.map { it.value }
                        ?.forEach {
                            // Each deletion is caught on its own, so one failure does not stop the
                            // rest; the access-time entry is erased only after the file delete
                            // returns without throwing.
                            try {
                                val targetPath = PolarisFileWrapper(repoDir, "im_msg_translation_${it.key}")
                                FileUtils.delete(targetPath.absolutePath)
                                reposLeastActiveTime.erase(it.key)
                            } catch (ex: Throwable) {
                                //exception caught
                            }
                        }
                }
            }
        }
    }
}
