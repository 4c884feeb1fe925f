/*
 * Keeps a map of per-message translation results on the main scope and resets it whenever
 * translation settings change. submitMessages skips messages that are already translated or
 * pending, uses unexpired local translations, marks the rest LOADING, fetches them over HTTP,
 * persists the successes and emits tracking events. requestingMessageIds holds ids between lookup
 * and result, so overlapping calls do not request the same ids twice.
 */
package translation

import analytics.events.toInt
import app.compat.CompatHelper
import app.translation.MessageTranslator
import dispatchers.AppDispatchers
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.TrackUtils
import translation2.TranslationResult
import translation2.TranslationStatus
import translation2.TranslationTask
import translation2.toTranslationResult

internal class TranslationManager : CoroutineScope by MainScope() {

    init {
        // Each emitted settings value replaces the result map with an empty one, so results made
        // under earlier settings are dropped; only the logged copy has its language map blanked.
        launch {
            translationSettings.collect { settings ->
                CompatHelper.d(
                    "AbsTranslationManager",
                    "config change: " + settings.copy(languageMap = emptyMap())
                )
                // 配置变化时清空已有的翻译结果
                translations.value = LinkedHashMap()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun submitMessages(messages: List<Any>, onlyCache: Boolean) {
        val messageTranslator = MessageTranslator()
        launch {
            // 过滤消息
            val (newMessages, cachedMessages) = messages.partition { message ->
                val messageId = messageTranslator.getMessageId(message)
                // A message is new only with a non-empty id, no SUCCESS result and no request in
                // flight; a LOADING or failed id that is not in flight is retried, while empty ids
                // land in cachedMessages.
                messageId.isNotEmpty() &&
                    translations.value[messageId]?.status != TranslationStatus.SUCCESS &&
                    !requestingMessageIds.contains(messageId)
            }

            CompatHelper.d("AbsTranslationManager", "submitMessages: filteredMsg count:${newMessages.size}")

            // 标记正在请求的消息ID
            if (!onlyCache) {
                // With onlyCache, ids are not marked, so a later full submit can still pick them
                // up.
                requestingMessageIds.addAll(newMessages.map { messageTranslator.getMessageId(it) })
            }

            // Lookups run off the main thread; a stored translation counts only if it is newer
            // than minValidTimestamp, otherwise a task is built, and the cast relies on every
            // element being one of those two types.
            val (foundInLocal, notInLocal) = withContext(AppDispatchers.background()) {
                // 本地翻译未过期则直接使用，否则创建翻译任务
                newMessages.map { message ->
                    val stored = messageTranslator.findLocalTranslation(message, translationSettings.value)
                    (if (stored != null && stored.timestamp > minValidTimestamp) stored.toTranslationResult() else null)
                        ?: createTranslationTask(message)
                }.partition { it is TranslationResult } as Pair<List<TranslationResult>, List<TranslationTask>>
            }

            CompatHelper.d(
                "AbsTranslationManager " + translationSettings.value.targetLanguage.code,
                "submitMessages: (foundInLocal, notInLocal) count:(${foundInLocal.size}, ${notInLocal.size}), isOnlyCache: $onlyCache, $foundInLocal, $notInLocal"
            )

            // 从本地更新
            if (foundInLocal.isNotEmpty()) {
                // Adding pairs builds a new map, so the value is replaced rather than mutated, and
                // the new entries overwrite same ids.
                translations.value = translations.value + foundInLocal.map { it.messageId to it }
            }
            // 从请求ID集合中移除已找到的ID
            requestingMessageIds.removeAll(foundInLocal.map { it.messageId }.toSet())

            // Each cached or locally found message logs one success event, and one cache-hit event
            // records whether nothing needs the network.
            if (!onlyCache) {
                (cachedMessages + foundInLocal).forEach { _ ->
                    TrackUtils.onEvent("rd_history_msg_translate_result") { params ->
                        params.put("is_success", true.toInt())
                    }
                }
                TrackUtils.onEvent("rd_translation_cache_hit") { params ->
                    params.put("is_success", notInLocal.isEmpty().toInt())
                }
            }

            // onlyCache stops here, so it never shows LOADING or hits the network.
            if (notInLocal.isEmpty() || onlyCache) return@launch

            // Pending messages are published as LOADING with an empty map before the network call
            // suspends.
            translations.value = translations.value + notInLocal.map {
                it.messageId to TranslationResult(it.messageId, emptyMap(), TranslationStatus.LOADING)
            }

            val newTranslations = fetchTranslationFormHttp(notInLocal)

            CompatHelper.d("AbsTranslationManager", "submitMessages: fetchTranslationFormHttp count:${newTranslations.size}")

            translations.value = translations.value + newTranslations.map { it.messageId to it }
            messageTranslator.storeTranslations(
                newMessages,
                newTranslations.filter { it.status == TranslationStatus.SUCCESS },
                translationSettings.value
            )

            // 从请求ID集合中移除网络请求结果的ID
            requestingMessageIds.removeAll(newTranslations.map { it.messageId }.toSet())
            // Logs one result event per network result, flagging whether it succeeded.
            newTranslations.forEach { result ->
                TrackUtils.onEvent("rd_history_msg_translate_result") { params ->
                    params.put("is_success", (result.status == TranslationStatus.SUCCESS).toInt())
                }
            }
        }
    }
}
