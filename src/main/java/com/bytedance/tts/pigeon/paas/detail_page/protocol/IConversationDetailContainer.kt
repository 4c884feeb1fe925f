/*
 * Acts as the container of a conversation-detail page and fans Pigeon account, websocket, message
 * and conversation events out to its components. Each of these events by default calls
 * getAllComponent(IConversationDetailProtocol::class) and passes the same arguments to each result
 * in list order. Page, component, container and websocket lifecycle callbacks default to empty
 * bodies instead. Implementations must supply scope, conversationId, gecPigeon, logging,
 * onConversationIdSet and afterInputTextChanged, since none of these has a default here.
 */
package com.bytedance.tts.pigeon.paas.detail_page.protocol

import androidx.annotation.MainThread

import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics

import com.bytedance.tts.pigeon.GECPigeon

import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

import auth.AuthInfo

import org.json.JSONObject

import app.conversation5.Conversation

/**
 * desc   : 所有容器都必须实现该接口，用于提供一个大容器给子组件使用
 */
interface IConversationDetailContainer : IConversationDetailProtocol {

    val scope: CoroutineScope
    val conversationId: String

    override val gecPigeon: GECPigeon

    /**
     * 获取所有component
     */
    fun <T : Any> getAllComponent(clazz: KClass<T>): List<T> {
        // Because the default list is empty, every forwarding method below reaches no one until an
        // implementation overrides this. The list should not contain the container itself, since
        // it is also an IConversationDetailProtocol and would forward events to itself endlessly.
        return emptyList()
    }


    override fun alogi(tag: String, msg: String, throwable: Throwable?)

    override fun alogd(tag: String, msg: String, throwable: Throwable?)

    @MainThread
    override fun onPigeonIMAccountLoginEvent(isLogin: Boolean) {
        // Components receive the event in list order, and an exception thrown by one stops
        // delivery to the rest.
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onPigeonIMAccountLoginEvent(isLogin)
        }
    }

    @MainThread
    override fun onBizAccountLoginEvent(isLogin: Boolean) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onBizAccountLoginEvent(isLogin)
        }
    }

    /**
     * Unlike the two login events, this forwarder and the later ones carry no thread annotation.
     * Components receive them on whichever thread the caller uses.
     */
    override fun onPigeonConversationInitEvent(isSuccess: Boolean) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onPigeonConversationInitEvent(isSuccess)
        }
    }

    override fun onWSSendMsgEvent(msg: WsMessageInfo) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onWSSendMsgEvent(msg)
        }
    }

    override fun onWSReceiveMsgEvent(msg: WsChannelMsg) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onWSReceiveMsgEvent(msg)
        }
    }

    override fun onWSReceiveConnectEvent(
        provider: WsConnectionStateProvider?,
        connectionObj: JSONObject?
    ) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onWSReceiveConnectEvent(provider, connectionObj)
        }
    }

    /**
     * Each component receives the same list and extra instances, not copies.
     */
    override fun onGetMessageEvent(messages: List<Message>?, enterType: Int, extra: MessageExtra) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onGetMessageEvent(messages, enterType, extra)
        }
    }

    override fun onLoadNewerEvent(messages: List<Message>?, hasMore: Boolean) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onLoadNewerEvent(messages, hasMore)
        }
    }

    override fun onLoadOlderEvent(messages: List<Message?>?, hasMore: Boolean) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onLoadOlderEvent(messages, hasMore)
        }
    }

    override fun onSendMessageEvent(
        sendType: Int,
        message: Message?,
        error: MessageMetrics?
    ) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onSendMessageEvent(sendType, message, error)
        }
    }

    override fun onCreateConversationEvent(conversation: Conversation?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onCreateConversationEvent(conversation)
        }
    }

    override fun onUpdateConversationEvent(conversation: Conversation?, updateType: Int) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onUpdateConversationEvent(conversation, updateType)
        }
    }

    override fun onDeleteConversationEvent(conversation: Conversation?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onDeleteConversationEvent(conversation)
        }
    }

    override fun onDissolveConversationEvent(conversation: Conversation?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onDissolveConversationEvent(conversation)
        }
    }

    override fun onLeaveConversationEvent(conversation: Conversation?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onLeaveConversationEvent(conversation)
        }
    }

    override fun onQueryConversationEvent(members: Map<String, Conversation>?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onQueryConversationEvent(members)
        }
    }

    override fun onQueryMessageEvent(
        messages: List<Message?>?,
        enterType: Int,
        chainID: String?,
        chainIDInt: Long?
    ) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onQueryMessageEvent(messages, enterType, chainID, chainIDInt)
        }
    }

    override fun onTokenInvalidEvent(errorCode: Int, errorSubCode: Int) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onTokenInvalidEvent(errorCode, errorSubCode)
        }
    }

    override fun onLocalPush(messages: List<Message?>?) {
        getAllComponent(IConversationDetailProtocol::class).forEach {
            it.onLocalPush(messages)
        }
    }

    /**
     * Page, component, container and websocket lifecycle callbacks default to doing nothing and,
     * unlike the events above, are not forwarded. An implementation that wants its components to
     * see them must override them and forward the calls itself.
     */
    override fun onPageCreateEvent() {
        // do nothing
    }

    override fun onPageStopEvent() {
        // do nothing
    }

    override fun onPageResumeEvent() {
    }

    override fun onPagePauseEvent() {
        // do nothing
    }

    override fun onPageDestroyEvent() {
        // do nothing
    }

    override fun onComponentCreateEvent() {
        // do nothing
    }


    override fun onContainerDestroyEvent() {
        // do nothing

    }

    override fun onWsReconnectEvent() {
        // do nothing

    }

    override fun onWsConnectStartEvent(authInfo: AuthInfo) {
        // do nothing

    }

    override fun onWsConnectStopEvent() {
        // do nothing

    }

}
