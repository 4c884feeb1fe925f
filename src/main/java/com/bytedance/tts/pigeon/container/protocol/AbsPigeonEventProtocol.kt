/*
 * Base implementation of the event protocol in which every lifecycle, conversation, message,
 * websocket, login and logging callback has an empty body. A subclass overrides only the events it
 * cares about. Only gecPigeon stays abstract, so each concrete subclass must supply its own
 * GECPigeon.
 */
package com.bytedance.tts.pigeon.container.protocol

import com.bytedance.tts.pigeon.GECPigeon
import app.conversation5.Conversation
import auth.AuthInfo
import chat3.Message2
import chat3.MessageExtra
import chat3.MessageMetrics
import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo
import org.json.JSONObject

/**
 * 所有的协议均不实现，可按需实现
 **/
abstract class AbsPigeonEventProtocol : IPigeonEventProtocol {

    /**
     * The one member a subclass is forced to implement; every callback below already compiles as a
     * no-op.
     */
    abstract override val gecPigeon: GECPigeon

    /**
     * The super bodies are empty, so an override behaves the same whether or not it calls super.
     */
    override fun onPageCreateEvent() {}

    override fun onPageResumeEvent() {}

    override fun onPageStopEvent() {}

    override fun onPagePauseEvent() {}

    override fun onPageDestroyEvent() {}

    override fun onComponentCreateEvent() {}

    override fun onContainerDestroyEvent() {}

    /**
     * Message and conversation arguments are declared nullable in several callbacks, including
     * list elements in some of them, so overrides must handle null before reading them.
     */
    override fun onGetMessageEvent(list: List<Message2>?, msgSource: Int, extra: MessageExtra) {}

    override fun onSendMessageEvent(statusCode: Int, message: Message2?, metrics: MessageMetrics?) {}

    override fun onLoadOlderEvent(list: List<Message2?>?, success: Boolean) {}

    override fun onLoadNewerEvent(list: List<Message2>?, success: Boolean) {}

    override fun onLocalPush(msg: List<Message2?>?) {}

    override fun onDeleteConversationEvent(conversation: Conversation?) {}

    override fun onCreateConversationEvent(conversation: Conversation?) {}

    override fun onDissolveConversationEvent(conversation: Conversation?) {}

    override fun onLeaveConversationEvent(conversation: Conversation?) {}

    override fun onUpdateConversationEvent(conversation: Conversation?, reason: Int) {}

    override fun onQueryConversationEvent(map: Map<String, Conversation>?) {}

    override fun onQueryMessageEvent(list: List<Message2?>?, direction: Int, from: String?, startIndex: Long?) {}

    override fun onTokenInvalidEvent(imcmd: Int, code: Int) {}

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {}

    override fun onWsReconnectEvent() {}

    /**
     * Websocket callbacks receive what WSManager dispatches: received frames, connection state
     * changes, sends, and connect start and stop.
     */
    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {}

    override fun onWSReceiveConnectEvent(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?) {}

    override fun onWSSendMsgEvent(message: WsMessageInfo) {}

    override fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo) {}

    override fun onWsConnectStopEvent() {}

    override fun onPigeonConversationInitEvent(hasInit: Boolean) {}

    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {}

    /**
     * The logging hooks also discard their tag, message and throwable here; an implementer that
     * wants log output has to override them.
     */
    override fun alogi(tag: String, msg: String, tr: Throwable?) {}

    override fun alogd(tag: String, msg: String, tr: Throwable?) {}
}
