/*
 * Hosts the components of a conversation detail page. It builds each component by reflection,
 * hands it this container, and passes lifecycle, IM, websocket and input events on to the
 * components. It owns a coroutine scope built on a SupervisorJob over the tracker config's
 * background dispatcher, so one failed child job does not cancel its siblings. That scope is
 * cancelled when the container is destroyed. The class both extends BasePigeonContainer and
 * implements IConversationDetailContainer, so each shared event method is pinned to the
 * BasePigeonContainer implementation.
 */
package com.bytedance.tts.pigeon.paas.detail_page.container

import app.conversation5.Conversation
import auth.AuthInfo
import chat3.Message2
import chat3.MessageExtra
import chat3.MessageMetrics
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.BasePigeonContainer
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject
import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

open class PigeonConversationDetailContainer(final override val gecPigeon: GECPigeon) : BasePigeonContainer<AbsConversationDetailComponent<out IConversationDetailContainer>>(),
    IConversationDetailContainer {
    /**
     * The scope is built at construction, so gecPigeon.pigeonDepend must be usable before any
     * component exists. After scope.cancel() in onContainerDestroyEvent, any coroutine launched in
     * it is cancelled at once.
     */
    override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher())
    /**
     * The initial empty string does not go through the setter, so components are not notified of
     * it. Assigning the same id again still notifies them, because the setter does not compare
     * values.
     */
    override var conversationId: String = ""
        set(value) {
            // The field is stored before the notification, so components that read conversationId
            // in their callback see the new value.
            field = value
            onConversationIdSet()
        }

    override fun onConversationIdSet() {
        dispatch { it.onConversationIdSet() }
    }

    // Both supertypes implement the events; the container fans them out to its components as
    // BasePigeonContainer does, page events included.
    override fun onPigeonIMAccountLoginEvent(isLogin: Boolean) = super<BasePigeonContainer>.onPigeonIMAccountLoginEvent(isLogin)
    override fun onBizAccountLoginEvent(isLogin: Boolean) = super<BasePigeonContainer>.onBizAccountLoginEvent(isLogin)
    override fun onPigeonConversationInitEvent(isSuccess: Boolean) = super<BasePigeonContainer>.onPigeonConversationInitEvent(isSuccess)
    override fun onWSSendMsgEvent(msg: WsMessageInfo) = super<BasePigeonContainer>.onWSSendMsgEvent(msg)
    override fun onWSReceiveMsgEvent(msg: WsChannelMsg) = super<BasePigeonContainer>.onWSReceiveMsgEvent(msg)
    override fun onWSReceiveConnectEvent(provider: WsConnectionStateProvider?, connectionObj: JSONObject?) =
        super<BasePigeonContainer>.onWSReceiveConnectEvent(provider, connectionObj)
    override fun onGetMessageEvent(messages: List<Message2>?, enterType: Int, extra: MessageExtra) =
        super<BasePigeonContainer>.onGetMessageEvent(messages, enterType, extra)
    override fun onLoadNewerEvent(messages: List<Message2>?, hasMore: Boolean) = super<BasePigeonContainer>.onLoadNewerEvent(messages, hasMore)
    override fun onLoadOlderEvent(messages: List<Message2?>?, hasMore: Boolean) = super<BasePigeonContainer>.onLoadOlderEvent(messages, hasMore)
    override fun onSendMessageEvent(sendType: Int, message: Message2?, error: MessageMetrics?) =
        super<BasePigeonContainer>.onSendMessageEvent(sendType, message, error)
    override fun onCreateConversationEvent(conversation: Conversation?) = super<BasePigeonContainer>.onCreateConversationEvent(conversation)
    override fun onUpdateConversationEvent(conversation: Conversation?, updateType: Int) =
        super<BasePigeonContainer>.onUpdateConversationEvent(conversation, updateType)
    override fun onDeleteConversationEvent(conversation: Conversation?) = super<BasePigeonContainer>.onDeleteConversationEvent(conversation)
    override fun onDissolveConversationEvent(conversation: Conversation?) = super<BasePigeonContainer>.onDissolveConversationEvent(conversation)
    override fun onLeaveConversationEvent(conversation: Conversation?) = super<BasePigeonContainer>.onLeaveConversationEvent(conversation)
    override fun onQueryConversationEvent(members: Map<String, Conversation>?) = super<BasePigeonContainer>.onQueryConversationEvent(members)
    override fun onQueryMessageEvent(messages: List<Message2?>?, enterType: Int, chainID: String?, chainIDInt: Long?) =
        super<BasePigeonContainer>.onQueryMessageEvent(messages, enterType, chainID, chainIDInt)
    override fun onTokenInvalidEvent(errorCode: Int, errorSubCode: Int) = super<BasePigeonContainer>.onTokenInvalidEvent(errorCode, errorSubCode)
    override fun onLocalPush(messages: List<Message2?>?) = super<BasePigeonContainer>.onLocalPush(messages)
    /**
     * None of these page overrides touch scope. Only onContainerDestroyEvent below cancels it.
     */
    override fun onPageCreateEvent() = super<BasePigeonContainer>.onPageCreateEvent()
    override fun onPageStopEvent() = super<BasePigeonContainer>.onPageStopEvent()
    override fun onPageResumeEvent() = super<BasePigeonContainer>.onPageResumeEvent()
    override fun onPagePauseEvent() = super<BasePigeonContainer>.onPagePauseEvent()
    override fun onPageDestroyEvent() = super<BasePigeonContainer>.onPageDestroyEvent()
    override fun onComponentCreateEvent() = super<BasePigeonContainer>.onComponentCreateEvent()
    override fun onWsReconnectEvent() = super<BasePigeonContainer>.onWsReconnectEvent()
    override fun onWsConnectStartEvent(authInfo: AuthInfo) = super<BasePigeonContainer>.onWsConnectStartEvent(authInfo)
    override fun onWsConnectStopEvent() = super<BasePigeonContainer>.onWsConnectStopEvent()

    override fun afterInputTextChanged(before: String, after: String) {
        // This goes to the components through dispatch directly with both the old and the new
        // text, not through a BasePigeonContainer method.
        dispatch { it.afterInputTextChanged(before, after) }
    }

    override fun <T : Any> getAllComponent(clazz: KClass<T>): List<T> {
        // Matching is by Java class, so subclasses and implementers of clazz are included, in
        // componentList order. When nothing matches, the result is an empty list.
        return componentList.filterIsInstance(clazz.java)
    }

    override fun onContainerDestroyEvent() {
        // The base teardown runs before the cancel, so anything it triggers can still launch work
        // in scope. Cancelling afterwards stops whatever coroutines remain.
        super<BasePigeonContainer>.onContainerDestroyEvent()
        scope.cancel()
    }

    override fun createComponent(componentKClass: KClass<out AbsConversationDetailComponent<out IConversationDetailContainer>>): AbsConversationDetailComponent<IConversationDetailContainer> {
        // Each component class must declare a public constructor whose parameters are exactly
        // (GECPigeon, IConversationDetailContainer), or getConstructor throws
        // NoSuchMethodException. The unchecked cast widens the component's container type to
        // IConversationDetailContainer, which this class implements.
        return componentKClass.java.getConstructor(GECPigeon::class.java, IConversationDetailContainer::class.java).newInstance(gecPigeon, this) as AbsConversationDetailComponent<IConversationDetailContainer>
    }
}
