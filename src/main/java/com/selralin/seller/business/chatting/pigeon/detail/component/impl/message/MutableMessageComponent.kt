/*
 * Presents one conversation detail page's messages by forwarding most calls to the message list
 * and message sender components, which are looked up from gecPigeon. It adds three things of its
 * own. It mirrors the list's init status into a detail status flow, converts SDK messages into UI
 * message objects, and sends card messages through a template-card request to the customer service
 * API. The detail status flow and the collector job that feeds it are its only mutable state, and
 * the status stays Closed until initMessageList starts the collector.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import im.pigeon.api.PigeonCallback
import com.bytedance.tts.pigeon.model.CardMessageExtra
import im.message.MessageExtra
import im.message.getPeerUid
import chat3.Message2 as Message
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import pigeon.state.PigeonStatus
import im.cs.shop.serv.CustomerServiceAPI4bClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.conversation6.MessageListener
import app.conversation6.buildCardMessage
import app.conversation6.buildRichTextMessage
import network.await
import im.message.listener.EmptyMessageListener
import app.registry.ServiceRegistry
import message.starling.UIMessageBaseInfo

@ComponentApi(MutableMessageComponentApi::class)
class MutableMessageComponent(
    gecPigeon: GECPigeon, container: IConversationDetailContainer,
) : SellerConversationDetailComponent(
    gecPigeon,
    container
), MutableMessageComponentApi {
    private val msgList by ComponentDelegate(gecPigeon, PigeonMessageListComponentApi::class)
    private val msgSender by ComponentDelegate(gecPigeon, PigeonMessageSenderComponentApi::class)
    /**
     * Starts as Closed, which is also what a ready list maps to, so before initMessageList runs
     * this flow cannot tell "not started" apart from "ready".
     */
    private val detailsStatusFlow: MutableStateFlow<PigeonStatus> = MutableStateFlow(PigeonStatus.Closed)
    private val conversationComponentApi by ComponentDelegate(gecPigeon, PigeonConversationComponentApi::class)
    private val loginStateComponentApi by ComponentDelegate(gecPigeon, PigeonIMLoginStateComponentApi::class)

    override fun addOrUpdateMessage(
        message: Message, listener: PigeonCallback<Message>?
    ) {
        msgSender.addOrUpdateMessage(message, listener)
    }

    override suspend fun deleteMessage(message: Message, isLocal: Boolean) {
        msgSender.deleteMessage(message, isLocal)
    }

    override fun detailStatusFlow(): StateFlow<PigeonStatus> {
        return detailsStatusFlow
    }

    /**
     * Delegates to the list's newer-message load status.
     */
    override fun loadNewerStatusFlow() = msgList.loadNewerStatusFlow()

    /**
     * Holds the collector launched by initMessageList; cancelling it on each new call keeps a
     * single collector writing into detailsStatusFlow.
     */
    private var job: Job? = null
    override fun initMessageList() {
        job?.cancel()
        // The collector runs in the container's scope, so it ends with that scope or when
        // initMessageList is called again.
        job = container.scope.launch {
            // Mirror the message list's init status into the detail status flow
            msgList.initStatusFlow().collect {
                // Error keeps the list's error reason, InitialStatus becomes Idle and ReadyStatus
                // becomes Closed.
                detailsStatusFlow.value = when (it) {
                    is PigeonMessageListComponentApi.MessageListStatus.ErrorStatus -> PigeonStatus.Error(
                        it.errorReason
                    )

                    PigeonMessageListComponentApi.MessageListStatus.InitialStatus -> PigeonStatus.Idle
                    PigeonMessageListComponentApi.MessageListStatus.ReadyStatus -> PigeonStatus.Closed
                }
            }
        }

        msgList.initMessageList()

    }

    override suspend fun loadNewerMessages() {
        msgList.loadNewerMessages()
    }

    override fun loadOlderStatusFlow() = msgList.loadOlderStatusFlow()

    override suspend fun loadOlderMessages() {
        msgList.loadOlderMessages()
    }

    /**
     * Each emission of the SDK list is rebuilt entry by entry through
     * UIMessageBaseInfo.FACTORY.fromSdkMessage, so a list of three messages yields three UI
     * objects in the same order.
     */
    override fun messageListFlow() = msgList.messageListFlow().map { messageList ->
        messageList.map { message ->
            UIMessageBaseInfo.FACTORY.fromSdkMessage(message)
        }
    }


    /**
     * Returns without sending when no conversation is loaded yet. When message is null a card is
     * built from cardExtra, which must then be non-null.
     */
    override suspend fun sendCardMessage(message: Message?, cardExtra: CardMessageExtra?) {
        val conversation = conversationComponentApi.conversationFlow.value ?: return
        val msgListener = null
        val message =
            message ?: conversation.buildCardMessage(
                cardExtra!!,
            )
        // The lambda replaces the sender's default delivery, and its SendResult is what the sender
        // receives.
        msgSender.sendMessage(message, messageListener = msgListener) {
            // A missing sub type gives -1, and a non-numeric value makes toInt throw, which
            // runCatching also turns into -1.
            val cardSubType = runCatching {
                message.localExtras["t:card_sub_type"]?.toInt() ?: -1
            }.getOrDefault(-1)
            val cardParams = message.localExtras["t:card_params"]
            val domainUrl =
                "https://${ServiceRegistry.first<IDomainProvider>().getDomain()}/"
            val client = ApiClientFactory.create(
                domainUrl,
                CustomerServiceAPI4bClient::class.java,
            )
            // The message passed into the lambda supplies the conversation id, sent as a string,
            // and its extras. The sender id is the conversation's peer uid.
            val conversationId = it.conversationId
            val senderId = conversation.getPeerUid()
            val resp = client.sendTemplateCard(
                CustomerServiceAPI4bClient.SendTemplateCardRequest(
                    cardSubType, "$conversationId", senderId,
                    cardParams, it.extras.toMutableMap().apply {
                        // The outgoing ext also carries the client message id under
                        // "s:client_message_id", written into a copy of the message's ext.
                        this["s:client_message_id"] = it.localKey
                    })

            ).await()
            // A missing code becomes -1 and a missing message becomes "unknown reason", so the
            // sender always gets a non-null result.
            PigeonMessageSenderComponentApi.SendResult(
                resp.code ?: -1,
                resp.message ?: "unknown reason"
            )
        }
    }

    override suspend fun sendMessage(
        message: Message,
        messageListener: MessageListener?,
        customSendLogic: (suspend (message: Message) -> PigeonMessageSenderComponentApi.SendResult)?,
    ) {
        msgSender.sendMessage(
            message,
            messageListener, customSendLogic
        )
    }

    override suspend fun sendMessage(
        extra: MessageExtra,
        ext: Map<String, String>,
    ) {
        msgSender.sendMessage(
            extra,
            ext,
        )
    }

    override suspend fun sendRichTextMessage(
        title: String,
        content: String,
        messageListener: MessageListener?,
    ) {
        // The rich text message is built from the conversation passed in by ensureConversation,
        // using title as its text and content as contentExt.
        conversationComponentApi.ensureConversation {
            msgSender.sendMessage(
                it.buildRichTextMessage(
                    text = title,
                    contentExt = content,
                ),
                messageListener = messageListener,
            )
        }
    }

    override suspend fun sendTextMessage(
        content: String,
        ext: Map<String, String>,
        messageListener: MessageListener?,
    ) {
        msgSender.sendTextMessage(
            content, ext, messageListener = messageListener
        )
    }

    override fun setCommonMessageObserver(commonMessageObserver: EmptyMessageListener?) {
        msgList.setCommonMessageObserver(commonMessageObserver)
    }
}
