/*
 * Declares one read-only bundle of IM-layer dependencies, so a consumer gets every store, cache,
 * helper and use case from one object instead of building them. Each member is a plain val with no
 * default, so an implementation has to supply every one. The interface holds no state of its own
 * and sets no order of access.
 */
package app.im

import app.client.services.ClientServices
import app.conversation.stats.PerfMonitor
import app.im.dao.DatabaseMigrationHelper
import app.im.dao.MigrationRunner as StateHolder
import app.im.usecase.InboxManager
import app.im.usecase.TaskRunner
import app.message.segment.SegmentRepository
import app.message2.StatusMessageCompletenessUseCase
import com.bytedance.im.core.internal.link.handler.NotifyHandler
import com.bytedance.im.core.internal.utils.ClockUtils
import com.bytedance.im.core.internal.utils.CoreReversalHelper
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.TimeUtils
import com.bytedance.im.core.model.ConversationCacheStore
import com.bytedance.im.core.model.DefaultConversationPrefetchIdModel
import com.bytedance.im.core.model.MessageCache
import com.bytedance.im.core.model.MessageStore
import com.bytedance.im.core.model.MsgRegionStore
import com.bytedance.im.core.model.UserCache
import im.client.MessageFilterUtils
import im.repair.consistency.ConversationInfoConsistencyUseCase
import messagerequest.MessageRequestManager
import repair.RepairConfig
import app.conversation7.OptionsStore
import config.SendingMessages
import password.PasswordProvider
import receipt.ReadReceiptHandler
import startup.metrics.ImMonitor
import startup.metrics.DbHelper
import startup.metrics.ImageOptions

/**
 * Any implementation must give every property a value. A caller reaches each dependency through
 * the property name, whose type may come from the app, the IM core library or a top-level package.
 */
interface ImContext {
    val audioManager: PasswordProvider
    val messageStore: MessageStore
    val readReceiptHandler: ReadReceiptHandler
    val conversationCache: MessageFilterUtils
    val memberHelper: DefaultConversationPrefetchIdModel
    val sequenceGenerator: ImLocalStore
    /**
     * settingsProvider and configProvider share the StateHolder type, so a caller picks the one it
     * needs by property name, not by type.
     */
    val syncController: SyncController
    val pushRegistry: SegmentRepository
    val networkClient: RepairConfig
    val timeUtils: TimeUtils
    val eventBus: OptionsStore
    val dbHelper: DbHelper
    val conversationInfo: ConversationCacheStore
    val messageSender: SendingMessages
    val messageMetaStore: MsgRegionStore
    /**
     * StateHolder is the local import alias for app.im.dao.MigrationRunner, not a separate type.
     */
    val settingsProvider: StateHolder
    val taskRunner: TaskRunner
    val attachmentHelper: PerfMonitor
    val cacheManager: InboxManager
    val loggerHelper: IMLogger
    val executor: DatabaseMigrationHelper
    val configProvider: StateHolder
    val imageLoader: ConversationInfoConsistencyUseCase
    val userCache: UserCache
    val messageCache: MessageCache
    val conversationDao: ImageOptions
    val tokenStore: CoreReversalHelper
    val blockManager: StatusMessageCompletenessUseCase
    val reportHandler: ImMonitor
    val linkHandler: NotifyHandler
    val statsCollector: ClientServices
    val clockUtils: ClockUtils
    val callbackRegistry: MessageRequestManager
    val observerUtils: ObserverUtils
}
