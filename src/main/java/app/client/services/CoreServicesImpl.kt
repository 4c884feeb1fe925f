/*
 * Implements CoreServices by building every member from one ClientContext through Kotlin's lazy
 * delegate. Nothing is constructed until a property is first read; after that, the same instance
 * is returned for the life of this object. With the default synchronized lazy mode, concurrent
 * first reads still produce a single instance. Some members reach into clientContext.storage when
 * they are built, so that storage must be usable by the time they are first read.
 */
package app.client.services

import app.im.dao.ConversationDao
import app.im.dao.ConversationDaoImpl
import app.im.dao.ConversationInfoConsistencyDao
import app.im.dao.DefaultConversationInfoConsistencyDao
import app.im.dao.EventQueue
import app.im.dao.Heartbeat
import app.im.dao.Identity
import app.im.dao.LocalExtDao
import app.im.dao.Logger
import app.im.dao.MemberDao
import app.im.dao.MessageColumns
import app.im.dao.MessageColumnsImpl
import app.im.dao.MsgMetadataDao
import app.im.dao.MsgMetadataDaoImpl
import app.im.dao.NetworkMonitor
import app.im.dao.RegionNameDao
import app.im.dao.RegionNameTable
import app.im.dao.RequestTracker
import app.im.dao.SegmentDao
import app.im.dao.SegmentDaoImpl
import app.im.dao.SessionManager
import app.im.dao.SqlStoreImpl
import app.im.dao.StatusMessageResultDao
import app.im.dao.Storage
import app.im.dao.StatusMessageResultDao2
import im.client.ClientContext
import im.conversation.member.MemberDaoImpl

/**
 * Callers reach this only through ClientServicesImpl.coreServices, which is itself lazy. So
 * creating the client services constructs none of these members.
 */
internal class CoreServicesImpl(private val clientContext: ClientContext) : CoreServices {

    /**
     * Needs the task queue, the client's services, its report handler and the conversation store; the
     * storage accessors run only when cacheManager is first read.
     */
    override val cacheManager: ConversationInfoConsistencyDao by lazy {
        DefaultConversationInfoConsistencyDao(
            clientContext.taskQueue,
            clientContext.storage.statsCollector,
            clientContext.storage.reportHandler,
            clientContext.storage.eventBus
        )
    }

    override val encryptor: MsgMetadataDao by lazy { MsgMetadataDaoImpl(clientContext) }

    override val eventQueue: EventQueue by lazy { EventQueue(clientContext) }

    override val heartbeat: Heartbeat by lazy { Heartbeat(clientContext) }

    /**
     * Reads clientContext.storage.statsCollector.sessionServices at first access. localExt below
     * uses the same source.
     */
    override val heartbeatMode: MessageColumns by lazy { MessageColumnsImpl(clientContext.storage.statsCollector.sessionServices) }

    override val identity: Identity by lazy { Identity(clientContext) }

    override val logger: Logger by lazy { Logger(clientContext) }

    override val networkMonitor: NetworkMonitor by lazy { NetworkMonitor(clientContext) }

    override val preferences: SegmentDao by lazy { SegmentDaoImpl(clientContext) }

    override val requestTracker: RequestTracker by lazy { RequestTracker(clientContext) }

    override val scheduler: RegionNameTable by lazy { RegionNameDao(clientContext) }

    override val sessionManager: SessionManager by lazy { SessionManager(clientContext) }

    override val settings: StatusMessageResultDao by lazy { StatusMessageResultDao2(clientContext) }

    override val storage: Storage by lazy { Storage(clientContext) }

    override val transport: ConversationDao by lazy { ConversationDaoImpl(clientContext) }

    override val uploadPolicy: MemberDao by lazy { MemberDaoImpl(clientContext) }

    /**
     * Backs localExtDao(), so every call returns this one cached instance.
     */
    private val localExt: LocalExtDao by lazy { LocalExtDao(clientContext.storage.statsCollector.sessionServices) }

    override fun localExtDao(): LocalExtDao = localExt

    private val deviceInfo by lazy { SqlStoreImpl(clientContext) }
}
