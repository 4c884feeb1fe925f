/*
 * Serves each ImContext member from a Kotlin lazy property, so a service is made by the first
 * thread that reads it, and that same instance is returned afterwards. Many initializers reach
 * their collaborators through statsCollector, a ClientServicesImpl over the client. The first read
 * of one service can therefore build statsCollector and every other service its initializer
 * touches. Services come up in the order these reads happen, not in their order in the class. A
 * member written as a getter over a private lazy value shares that value, and loggerHelper holds
 * no instance at all.
 */
package app.im

import app.client.services.ClientServices
import app.client.services.ClientServicesImpl
import app.conversation.stats.PerfMonitor
import app.conversation7.OptionsStore
import app.im.dao.DatabaseMigrationHelper
import app.im.dao.DefaultDatabaseMigrationHelper
import app.im.dao.MigrationRunner as StateHolder
import app.im.statusmessages.DefaultStatusMessagesReceivingCompletenessUseCase
import app.im.usecase.DefaultIMUseCaseCenter
import app.im.usecase.DefaultInboxManager
import app.im.usecase.InboxManager
import app.im.usecase.TaskRunner
import app.message.segment.SegmentRepository
import app.message2.StatusMessageCompletenessUseCase
import app.migration.SynchronousDatabaseMigrator
import app.migration.WorkManagerDatabaseMigrator
import com.bytedance.im.core.internal.link.handler.NotifyHandler
import com.bytedance.im.core.internal.selsarix.PersistedMessageSegmentRepository
import com.bytedance.im.core.internal.utils.ClockUtils
import com.bytedance.im.core.internal.utils.CoreReversalHelper
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.internal.utils.InboxUtils
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.TimeUtils
import com.bytedance.im.core.model.ConversationCacheStore
import com.bytedance.im.core.model.ConversationKvRepo
import com.bytedance.im.core.model.DefaultConversationPrefetchIdModel
import com.bytedance.im.core.model.DefaultMessageStore
import com.bytedance.im.core.model.DefaultMsgRegionStore
import com.bytedance.im.core.model.DefaultUserCache
import com.bytedance.im.core.model.MessageCache
import com.bytedance.im.core.model.MessageStore
import com.bytedance.im.core.model.MsgRegionStore
import com.bytedance.im.core.model.UserCache
import com.bytedance.im.core.stranger.DefaultMessageRequestManager
import config.SendingMessages
import im.batch.BatchMessageFetcher
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.MessageFilterUtils
import im.client.MessagingKeyStrategy
import im.repair.consistency.ConversationInfoConsistencyUseCase
import messagerequest.MessageRequestManager
import password.PasswordProvider
import receipt.DefaultReadReceiptHandler
import receipt.ReadReceiptHandler
import repair.BackgroundRepairManager
import repair.RepairConfig
import startup.metrics.DbHelper
import startup.metrics.DefaultDbHelper
import startup.metrics.DefaultImMonitor
import startup.metrics.DefaultImageOptions
import startup.metrics.ImMonitor
import startup.metrics.ImageOptions

/**
 * One IM client's services (the client's storage, ImContext), each built on first use over the
 * client: the client builds its hub before its bridge and logger are set. Where one service
 * stands under two names (the conversations in memory and their store, the user cache and the
 * member change listener, the report handler and the timers' clock), both names give the same one.
 */
class ServiceHub(private val client: ClientContext) : ImContext {

    override val observerUtils: ObserverUtils by lazy { ObserverUtils() }

    override val audioManager: PasswordProvider by lazy { MessagingKeyStrategy() }

    override val messageStore: MessageStore by lazy { DefaultMessageStore(observerUtils) }

    /**
     * Built over the core services' heartbeatMode, which messageSender also uses for its lookups
     * by uuid.
     */
    override val readReceiptHandler: ReadReceiptHandler by lazy { DefaultReadReceiptHandler(statsCollector.coreServices.heartbeatMode) }

    /**
     * The conversation table is fetched once, when this cache is built. Its three lambdas load a
     * conversation by id or by short id, both without full member info, and delete a row by id.
     */
    private val conversations by lazy {
        val table = statsCollector.coreServices.transport
        ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    }

    override val conversationCache: MessageFilterUtils get() = conversations

    override val eventBus: OptionsStore get() = conversations

    override val memberHelper: DefaultConversationPrefetchIdModel by lazy { DefaultConversationPrefetchIdModel(client) }

    /**
     * The uid is turned into a string once, when the store is first built, together with the
     * application context.
     */
    override val sequenceGenerator: ImLocalStore by lazy { ImLocalStoreImpl(client.config.applicationContext, client.config.uid.toString()) }

    override val syncController: SyncController by lazy { DefaultSyncController(client) }

    /**
     * Reads sequenceGenerator, so building pushRegistry first also builds the local store.
     */
    override val pushRegistry: SegmentRepository by lazy { PersistedMessageSegmentRepository(statsCollector.coreServices.preferences, sequenceGenerator) }

    /**
     * The inbox ids are read again on each repair, and a null answer counts as no inboxes. Each
     * inbox's pull goes through taskRunner with REPAIR_PULL and no further arguments, so
     * taskRunner is built on the first pull, not here.
     */
    override val networkClient: RepairConfig by lazy {
        BackgroundRepairManager({ InboxUtils.getInboxIds(client) ?: IntArray(0) }, { inbox -> taskRunner.getMessagesByUser(inbox, REPAIR_PULL, false, null, null) })
    }

    private val users by lazy { DefaultUserCache() }

    override val userCache: UserCache get() = users

    override val timeUtils: TimeUtils get() = users

    override val dbHelper: DbHelper by lazy { DefaultDbHelper(client) }

    override val conversationInfo: ConversationCacheStore by lazy { ConversationKvRepo(client) }

    /**
     * Only the lambda is kept; each lookup by uuid reaches heartbeatMode when it is called.
     */
    override val messageSender: SendingMessages by lazy { SendingMessages { statsCollector.coreServices.heartbeatMode.getMessageByUuid(it) } }

    override val messageMetaStore: MsgRegionStore by lazy {
        DefaultMsgRegionStore(statsCollector.coreServices.encryptor, statsCollector.coreServices.scheduler)
    }

    /**
     * settingsProvider and configProvider are separate migrators of the same StateHolder type, and
     * executor is handed both.
     */
    override val settingsProvider: StateHolder by lazy { SynchronousDatabaseMigrator(client) }

    override val configProvider: StateHolder by lazy { WorkManagerDatabaseMigrator(client) }

    /**
     * Unlike sequenceGenerator, the uid here is read each time the lambda runs, and database paths
     * are asked of the application context on demand. Building executor also builds both
     * migrators.
     */
    override val executor: DatabaseMigrationHelper by lazy {
        DefaultDatabaseMigrationHelper({ client.config.uid.toString() }, client.config.applicationContext::getDatabasePath, settingsProvider, configProvider)
    }

    override val taskRunner: TaskRunner by lazy { DefaultIMUseCaseCenter.create2(client) }

    override val attachmentHelper: PerfMonitor by lazy { PerfMonitor(client) }

    /**
     * The manager initializes an inbox through taskRunner.initInbox, so taskRunner is needed only
     * once an inbox is first initialized.
     */
    override val cacheManager: InboxManager by lazy { DefaultInboxManager { inbox -> taskRunner.initInbox(inbox) } }

    /**
     * Not cached: each read returns whatever taskQueue the client holds at that moment, so a
     * logger set on the client after the hub exists is still the one returned.
     */
    override val loggerHelper: IMLogger get() = client.taskQueue

    override val imageLoader: ConversationInfoConsistencyUseCase by lazy { ConversationInfoConsistencyUseCase(client) }

    /**
     * remoteFetcher() is called once, when the fetcher is built, and its result is handed to the
     * constructor.
     */
    override val messageCache: MessageCache by lazy { BatchMessageFetcher(client, statsCollector.remoteFetcher()) }

    override val conversationDao: ImageOptions by lazy { DefaultImageOptions(client) }

    override val tokenStore: CoreReversalHelper by lazy { CoreReversalHelper(client) }

    override val blockManager: StatusMessageCompletenessUseCase by lazy {
        // The local store, the client and a receiving-completeness use case over remoteFetcher()
        // are all resolved when blockManager is first read.
        StatusMessageCompletenessUseCase(sequenceGenerator, client, DefaultStatusMessagesReceivingCompletenessUseCase(statsCollector.remoteFetcher(), client))
    }

    private val monitor by lazy { DefaultImMonitor(client) }

    override val reportHandler: ImMonitor get() = monitor

    override val clockUtils: ClockUtils get() = monitor

    override val linkHandler: NotifyHandler by lazy { NotifyHandler(client) }

    /**
     * Most initializers above read this, so it is usually built during the first access to any of
     * them.
     */
    override val statsCollector: ClientServices by lazy { ClientServicesImpl(client) }

    override val callbackRegistry: MessageRequestManager by lazy { DefaultMessageRequestManager(client) }

    private companion object {
        /** The reason of a background repair pull. */
        const val REPAIR_PULL = 8
    }
}
