/*
 * Declares the shared client surface on top of IMClientApi: a coroutine scope, storage, bridge
 * config, message and conversation caches, and lifecycle calls. Implementations decide how each
 * member behaves.
 */
package im.client

import app.im.ImContext
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.MessageSyncer
import im.cache.ConversationCache
import im.cache.MessageCache
import kotlinx.coroutines.CoroutineScope
import startup.metrics.InitMetricsHelper

interface ClientContext : IMClientApi {

    val scope: CoroutineScope

    val storage: ImContext

    val config: ClientBridge

    val syncTime: Long

    /**
     * The two flags are passed independently, so the implementation decides how they combine.
     */
    fun reset(deleteDB: Boolean, isHardReset: Boolean)

    val version: Int

    val messageCache: MessageCache

    val taskQueue: IMLogger

    val conversationCache: ConversationCache

    fun shutdown()

    fun isConnected(): Boolean

    val executor: CoroutineScopeProvider

    val pool: MessageSyncer

    val requester: InitMetricsHelper

}
