/*
 * Keeps history message lists per conversation in memory, each wrapped in a TtlEntity with a
 * five-minute lifetime. Writes switch to the tracker's IO dispatcher, store the list and then trim
 * the map. Reads skip the dispatcher and go straight to the concurrent map.
 */
package app.operator

import im.cs.data.HistoryMessage
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import pigeon.switchflow.PigeonHolder
import taskpool.TtlEntity

object HistoryMessageCache {
    private const val MESSAGE_CACHE_TTL = 5 * 60 * 1000L // 5分钟
    private const val DEFAULT_TTL = 5 * 60 * 1000L       // 5 分钟
    private const val MAX_CACHE_SIZE = 50

    // ==================== 缓存容器 ====================
    private val messageCache = ConcurrentHashMap<String, TtlEntity<List<HistoryMessage>>>()
    private val chattingStateCache = ConcurrentHashMap<String, TtlEntity<IsChattingInfo>>()

    /** 淘汰消息缓存 */
    private fun trimMessageCache() {
        // Each pass drops expired entries and then removes at most one entry above the size cap.
        evictEntries(messageCache)
        evictEntries(messageCache)
    }

    /** 通用淘汰策略：过期 + 超出容量时删除最旧项 */
    private fun <T> evictEntries(
        map: MutableMap<String, TtlEntity<T>>,
    ) {
        // 1. 删除过期项
        map.entries.removeIf { (_, entity) ->
            entity?.isExpired == true
        }

        // 2. 超出容量限制时淘汰一个最旧项
        if (map.size > MAX_CACHE_SIZE) {
            // The largest ageMillis marks the oldest entry, and a null value counts as DEFAULT_TTL
            // old; with 51 entries, one removal brings the map back to 50.
            val oldest = map.entries
                .maxByOrNull { it.value?.ageMillis ?: DEFAULT_TTL }
            if (oldest != null) {
                map.remove(oldest.key)
            }
        }
    }

    // ==================== 消息缓存 ====================
    fun getCachedMessages(conversationId: String): List<HistoryMessage>? =
        // 直接读取内存，无需切换协程
        messageCache[conversationId]?.getItem()

    suspend fun updateCache(conversationId: String, messageList: List<HistoryMessage>) =
        withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            messageCache[conversationId] = TtlEntity(messageList, MESSAGE_CACHE_TTL)
            trimMessageCache()
        }

}
