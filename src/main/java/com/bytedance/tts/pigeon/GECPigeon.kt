/*
 * Ties one IM client to the PigeonDepend passed in. Construction takes the client from the
 * dependency's network client, publishes this instance in GecPigeonHolder, and initialises the
 * client with bridge and log adapters. It then creates the observer hub and registers event
 * observers. Draft, message-list and sender objects are created anew on each call for a
 * conversation id. The query, user-operation and group-list managers are built once on first
 * access and then shared. login applies the options built at construction, together with the auth
 * base URL, only while the client is not running.
 */
package com.bytedance.tts.pigeon

import androidx.annotation.Keep
import auth.AuthInfo
import im.bridge.IMClientBridge
import im.bridge.LogBridge
import chat.core.ConversationApi
import chat.core.ConversationCache
import chat.core.DraftStore
import chat.core.MessageList
import chat.core.MessageStore
import chat.core.UserChangeListener
import depend.PigeonDepend
import app.pigeon.dispatch.PigeonEventDispatcher
import app.pigeon.events.PigeonEventDispatcher as PigeonBootstrap
import gec.pigeon.GecPigeonHolder
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonOptions
import app.pigeon.conversation2.ConversationDraftManager
import app.pigeon.conversation2.ConversationQueryManager
import app.pigeon.conversation2.GroupConversationListManager
import app.pigeon.conversation2.MessageListManager
import app.pigeon.conversation2.MessageSender
import app.pigeon.conversation2.PigeonObserverHub
import app.pigeon.conversation2.UserOperationManager

@Keep
class GECPigeon(
        val pigeonDepend: PigeonDepend,
) {

    val pigeonIMClient: PigeonIMClient = pigeonDepend.getNetworkClient().getClient()
    val containerStore = PigeonEventDispatcher()

    internal var pigeonObserverReceiver: PigeonObserverHub

    init {
        // This is set first, before the client init and observer registration below, both of which
        // receive this instance while it is still being constructed.
        GecPigeonHolder.gecPigeon = this
        pigeonIMClient.init(IMClientBridge(this, pigeonDepend), LogBridge(this))
        pigeonObserverReceiver = PigeonObserverHub(this)

        PigeonBootstrap(this).registerObservers()
    }

    /**
     * Each of these factory methods returns a new object bound to the given conversation id, and
     * nothing is cached here.
     */
    fun createConversationManager(conversationId: String): DraftStore = ConversationDraftManager(this, conversationId)

    fun createMessageListManager(conversationId: String): MessageList = MessageListManager(this, conversationId)

    fun createMessageSendManager(conversationId: String): MessageStore = MessageSender(this, conversationId)

    fun getCommonGroupConversationListManager(): ConversationApi =
            commonGroupConversationListManager

    /**
     * This is built on first access and reused afterwards; Kotlin's lazy synchronizes that first
     * initialisation by default.
     */
    val conversationListManager: ConversationCache by lazy { ConversationQueryManager(this) }

    val imDaoManager: UserChangeListener by lazy { UserOperationManager(this) }

    private val commonGroupConversationListManager: GroupConversationListManager by lazy { GroupConversationListManager(this) }

    /**
     * This is assigned only in the init block at the end of the class. Initialisers run in
     * declaration order, so the first init block runs before it is set and must not touch it.
     */
    private val imOption: PigeonOptions
    fun login(pigeonAuthInfo: AuthInfo) {
        // While the client is running, this call does nothing, so a later login with a different
        // base URL has no effect on the client.
        if (!pigeonIMClient.isRunning()) {
            imOption.setBaseUrl(pigeonAuthInfo.baseUrl)
            pigeonIMClient.applyOptions(imOption, pigeonDepend.getPigeonSdkConfig())
        }
    }

    init {
        imOption = pigeonDepend.getNetworkClient().createOptions()
        imOption.setBatchSize(0)
        imOption.setEnableLog(true)
        imOption.setPriority(2)
        imOption.setMaxRetryCount(0)
        imOption.setMaxConnections(0)
        imOption.setCompressEnabled(true)
        imOption.setEnableRetry(true)
        imOption.setRetryInterval(1)
        imOption.setTimeoutMillis(1000L)
        imOption.setDebugMode(true)
    }
}
