/*
 * Hands out the IM components of one PigeonIMClientImpl, each built from that client's imClient
 * and its storage. The five service properties are lazy, so each wrapper is built on first access
 * and then reused for the container's lifetime. getConversationInfo and getConversationSettings
 * instead build fresh objects on every call. Every builder reaches imClient through the client, so
 * no component may be touched before the client's init has assigned it.
 */
package app.pigeon

import app.conversation5.ConversationStore
import chat.core.DraftStore
import com.bytedance.im.core.internal.link.handler.p_2
import com.bytedance.im.core.model.f_2
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.MessageModel
import conversation3.ConversationListImpl
import conversation3.DraftImpl
import chat3.MessageStore
import im.message.impl.MessageStoreImpl
import im.pigeon.api.ConversationMemberCache
import im.pigeon.api.ConversationReadService
import im.pigeon.api.PigeonIMComponents
import im.pigeon.api.UserConversationService
import listmodel.RepairConfig

internal class LazyDependencyContainer(
    private val pigeonIMClient: PigeonIMClientImpl
) : PigeonIMComponents {

    /**
     * A new MessageModel and MessageStoreImpl are built on each call, and nothing is cached per
     * conversationId, so two calls for the same id return distinct stores.
     */
    override fun getConversationInfo(conversationId: String): MessageStore {
        val conversation = MessageModel(
            pigeonIMClient.imClient,
            conversationId
        )
        return MessageStoreImpl(conversation)
    }

    /**
     * Builds per call in the same way as getConversationInfo, wrapping a ConversationModel in
     * DraftImpl.
     */
    override fun getConversationSettings(conversationId: String): DraftStore {
        val settings = ConversationModel(
            pigeonIMClient.imClient,
            conversationId
        )
        return DraftImpl(settings)
    }

    override val userConversationService: UserConversationService
        get() = messageDependency

    override val conversationMemberCache: ConversationMemberCache
        get() = conversationReadCache

    override val conversationReadService: ConversationReadService
        get() = conversationDependency

    override val observerRegistry: im.pigeon.api.PigeonObserverRegistry
        get() = observerDependency

    /**
     * Both this service and conversationReadService wrap a handler center over the client's storage.
     */
    override val conversationService: ConversationStore
        get() = conversationCache

    /**
     * Kotlin's default lazy is synchronized, so even concurrent first accesses build each of these
     * only once per container.
     */
    private val conversationCache: ConversationListImpl by lazy { buildConversationCache(this) }
    private val conversationReadCache: ReadIndexMapProvider by lazy { buildReadInfoHelper(this) }
    private val messageDependency: MessageDaoAdapter by lazy { buildMessageDependency(this) }
    private val conversationDependency: PigeonConversationHandler by lazy { buildConversationDependency(this) }
    private val observerDependency: PigeonObserverRegistry by lazy { buildObserverDependency(this) }

    /**
     * This method and buildConversationDependency each construct their own p_2 over the same
     * storage, so the two services do not share one instance.
     */
    private fun buildConversationCache(container: LazyDependencyContainer): ConversationListImpl {
        val baseCache = RepairConfig(container.pigeonIMClient.imClient.storage)
        return ConversationListImpl(
            baseCache,
            p_2(container.pigeonIMClient.imClient.storage)
        )
    }

    private fun buildReadInfoHelper(container: LazyDependencyContainer): ReadIndexMapProvider {
        // The members' read indexes: nothing in this build records them per member yet (the core's
        // read info helper, f_2, is filled by no handler), so the map starts empty.
        val readInfoHelper = f_2()
        return ReadIndexMapProvider(
            readInfoHelper
        )
    }


    private fun buildMessageDependency(container: LazyDependencyContainer): MessageDaoAdapter {
        // The DAO is taken from this chain of storage members as it stands when the service is
        // first used.
        val imMsgDao = container.pigeonIMClient.imClient.storage.statsCollector.coreServices.heartbeatMode
        return MessageDaoAdapter(imMsgDao)
    }

    private fun buildObserverDependency(container: LazyDependencyContainer): PigeonObserverRegistry {
        val observerUtils = container.pigeonIMClient.imClient.storage.observerUtils
        return PigeonObserverRegistry(
            observerUtils
        )
    }

    private fun buildConversationDependency(container: LazyDependencyContainer): PigeonConversationHandler {
        val originIMHandlerCenter = p_2(container.pigeonIMClient.imClient.storage)
        return PigeonConversationHandler(
            originIMHandlerCenter
        )
    }
}
