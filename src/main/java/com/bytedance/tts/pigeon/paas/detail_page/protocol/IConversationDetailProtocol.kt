/*
 * Declares every callback that a conversation-detail component or container handles by narrowing
 * IPigeonEventProtocol. This covers Pigeon account, connection, message and conversation events,
 * plus page, component and websocket lifecycle events. Only onConversationIdSet and
 * afterInputTextChanged are new here. The other members restate inherited ones without bodies, and
 * the two login events gain @MainThread. The container interface gives defaults to all but the two
 * new methods, so every implementer of either interface must still write those.
 */
package com.bytedance.tts.pigeon.paas.detail_page.protocol

import androidx.annotation.MainThread

import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol

import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

import auth.AuthInfo

import org.json.JSONObject

import app.conversation5.Conversation

/**
 * desc   : 会话详情页通用协议，包含pigeon生命周期事件，页面生命周期事件，页面组件生命周期事件
 */
interface IConversationDetailProtocol : IPigeonEventProtocol {

    /**
     * 用于事件监听时获取pigeon对象
     */
    override val gecPigeon: GECPigeon
    fun onConversationIdSet()

    fun afterInputTextChanged(before: String, after: String)

    override fun alogi(tag: String, msg: String, throwable: Throwable?)

    override fun alogd(tag: String, msg: String, throwable: Throwable?)

    @MainThread
    override fun onPigeonIMAccountLoginEvent(isLogin: Boolean)

    @MainThread
    override fun onBizAccountLoginEvent(isLogin: Boolean)

    override fun onPigeonConversationInitEvent(isSuccess: Boolean)

    override fun onWSSendMsgEvent(msg: WsMessageInfo)

    override fun onWSReceiveMsgEvent(msg: WsChannelMsg)

    override fun onWSReceiveConnectEvent(
        provider: WsConnectionStateProvider?,
        connectionObj: JSONObject?
    )

    /**
     * messages may be null while extra may not, so implementations must handle a null list.
     */
    override fun onGetMessageEvent(messages: List<Message>?, enterType: Int, extra: MessageExtra)

    override fun onLoadNewerEvent(messages: List<Message>?, hasMore: Boolean)

    /**
     * The older-page and query lists allow null elements, unlike the lists for get and newer
     * events.
     */
    override fun onLoadOlderEvent(messages: List<Message?>?, hasMore: Boolean)

    override fun onSendMessageEvent(
        sendType: Int,
        message: Message?,
        error: MessageMetrics?
    )

    override fun onCreateConversationEvent(conversation: Conversation?)

    override fun onUpdateConversationEvent(conversation: Conversation?, updateType: Int)

    override fun onDeleteConversationEvent(conversation: Conversation?)

    override fun onDissolveConversationEvent(conversation: Conversation?)

    override fun onLeaveConversationEvent(conversation: Conversation?)

    override fun onQueryConversationEvent(members: Map<String, Conversation>?)

    override fun onQueryMessageEvent(
        messages: List<Message?>?,
        enterType: Int,
        chainID: String?,
        chainIDInt: Long?
    )

    override fun onTokenInvalidEvent(errorCode: Int, errorSubCode: Int)

    override fun onLocalPush(messages: List<Message?>?)

    /**
     * Lifecycle callbacks stay abstract here, and the container supplies empty defaults for them.
     */
    override fun onPageCreateEvent()

    override fun onPageStopEvent()

    override fun onPageResumeEvent()

    override fun onPagePauseEvent()

    override fun onPageDestroyEvent()

    override fun onComponentCreateEvent()

    override fun onContainerDestroyEvent()

    override fun onWsReconnectEvent()

    override fun onWsConnectStartEvent(authInfo: AuthInfo)

    override fun onWsConnectStopEvent()

}
