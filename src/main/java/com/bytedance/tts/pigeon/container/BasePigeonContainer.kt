/*
 * Fans each page, account, conversation, message and WebSocket event out to its components, in the
 * order they were added. Subclasses supply the GECPigeon. addComponent builds each component by
 * reflection from that pigeon, then posts the component's create event. onContainerDestroyEvent,
 * also reached through release, forwards the destroy event, empties the component list and
 * unregisters the container from the pigeon's container store. A context map keyed by class lets
 * callers attach shared objects and fetch them later.
 */
package com.bytedance.tts.pigeon.container

import android.os.Looper
import chat3.Message2
import chat3.MessageExtra
import chat3.MessageMetrics
import app.conversation5.Conversation
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import auth.AuthInfo
import org.json.JSONObject
import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

abstract class BasePigeonContainer<IProtocol : IPigeonEventProtocol> : IPigeonEventProtocol {
    /**
     * Copy-on-write, so dispatch iterates a snapshot: components added or removed while an event
     * is being delivered do not disturb that loop, and the next event sees the change.
     */
    val componentList: MutableList<IProtocol> = CopyOnWriteArrayList()
    /**
     * Used only to post each component's create event; it is built on the main looper.
     */
    private val handler = BPEATransmitHandler(Looper.getMainLooper())

    abstract override val gecPigeon: GECPigeon

    override fun alogd(tag: String, msg: String, tr: Throwable?) {
        dispatch { it.alogd(tag, msg, tr) }
    }

    override fun alogi(tag: String, msg: String, tr: Throwable?) {
        dispatch { it.alogi(tag, msg, tr) }
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun createComponent(componentKClass: KClass<out IProtocol>): IProtocol {
        val componentClass = componentKClass.java
        val constructor = componentClass.getConstructor(GECPigeon::class.java)
        return constructor.newInstance(gecPigeon) as IProtocol
    }

    /**
     * The component is in componentList before its create event is posted, so it already receives
     * any events dispatched in between.
     */
    open fun addComponent(componentKClass: KClass<out IProtocol>) {
        val component = createComponent(componentKClass)
        componentList.add(component)
        handler.post {
            component.onComponentCreateEvent()
        }
    }

    /**
     * Calls block on each component in insertion order and does nothing when the list is empty. An
     * exception from one component stops delivery to the components after it.
     */
    fun dispatch(block: (IProtocol) -> Unit) {
        for (component in componentList) {
            block(component)
        }
    }

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        dispatch { it.onBizAccountLoginEvent(hasLogin) }
    }

    /**
     * Components get the destroy event before the list is cleared. After that the container is
     * gone from the store that dispatchToContainers and findComponentApi walk, so it receives no
     * broadcasts and its components are no longer found.
     */
    override fun onContainerDestroyEvent() {
        dispatch { it.onContainerDestroyEvent() }

        componentList.clear()
        gecPigeon.containerStore.removeProtocol(this)
    }

    override fun onCreateConversationEvent(conversation: Conversation?) {
        dispatch { it.onCreateConversationEvent(conversation) }
    }

    override fun onDeleteConversationEvent(conversation: Conversation?) {
        dispatch { it.onDeleteConversationEvent(conversation) }
    }

    override fun onDissolveConversationEvent(conversation: Conversation?) {
        dispatch { it.onDissolveConversationEvent(conversation) }
    }

    /**
     * Not forwarded: each component gets its own create event from addComponent, so the container
     * itself does nothing here.
     */
    override fun onComponentCreateEvent() {

    }

    override fun onGetMessageEvent(
        messages: List<Message2>?,
        msgSource: Int,
        extra: MessageExtra
    ) {
        dispatch { it.onGetMessageEvent(messages, msgSource, extra) }
    }

    override fun onLeaveConversationEvent(conversation: Conversation?) {
        dispatch { it.onLeaveConversationEvent(conversation) }
    }

    override fun onLoadNewerEvent(messages: List<Message2>?, success: Boolean) {
        dispatch { it.onLoadNewerEvent(messages, success) }
    }

    override fun onLoadOlderEvent(messages: List<Message2?>?, success: Boolean) {
        dispatch { it.onLoadOlderEvent(messages, success) }
    }

    override fun onLocalPush(msg: List<Message2?>?) {
        dispatch { it.onLocalPush(msg) }
    }

    override fun onPageCreateEvent() {
        dispatch { it.onPageCreateEvent() }
    }

    override fun onPageDestroyEvent() {
        dispatch { it.onPageDestroyEvent() }
    }

    override fun onPagePauseEvent() {
        dispatch { it.onPagePauseEvent() }
    }

    override fun onPigeonConversationInitEvent(hasInit: Boolean) {
        dispatch { it.onPigeonConversationInitEvent(hasInit) }
    }

    override fun onPageResumeEvent() {
        dispatch { it.onPageResumeEvent() }
    }

    override fun onPageStopEvent() {
        dispatch { it.onPageStopEvent() }
    }

    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {
        dispatch { it.onPigeonIMAccountLoginEvent(hasLogin) }
    }

    override fun onQueryConversationEvent(conversation: Map<String, Conversation>?) {
        dispatch { it.onQueryConversationEvent(conversation) }
    }

    override fun onQueryMessageEvent(
        message: List<Message2?>?,
        direction: Int,
        from: String?,
        startIndex: Long?
    ) {
        dispatch { it.onQueryMessageEvent(message, direction, from, startIndex) }
    }

    override fun onSendMessageEvent(
        statusCode: Int,
        message: Message2?,
        metrics: MessageMetrics?
    ) {
        dispatch { it.onSendMessageEvent(statusCode, message, metrics) }
    }

    override fun onTokenInvalidEvent(imcmd: Int, code: Int) {
        dispatch { it.onTokenInvalidEvent(imcmd, code) }
    }

    override fun onUpdateConversationEvent(conversation: Conversation?, reason: Int) {
        dispatch { it.onUpdateConversationEvent(conversation, reason) }
    }

    override fun onWSReceiveConnectEvent(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?) {
        dispatch { it.onWSReceiveConnectEvent(connectEvent, connectJson) }
    }

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        dispatch { it.onWSReceiveMsgEvent(wsChannelMsg) }
    }

    override fun onWSSendMsgEvent(message: WsMessageInfo) {
        dispatch { it.onWSSendMsgEvent(message) }
    }

    override fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo) {
        dispatch { it.onWsConnectStartEvent(pigeonAuthInfo) }
    }

    override fun onWsConnectStopEvent() {
        dispatch { it.onWsConnectStopEvent() }
    }

    override fun onWsReconnectEvent() {
        dispatch { it.onWsReconnectEvent() }
    }

    /**
     * Same as onContainerDestroyEvent; a second call dispatches to no components.
     */
    fun release() {
        onContainerDestroyEvent()
    }

    /**
     * Keyed by the exact runtime class of each stored object, so a later setContext with another
     * object of the same class replaces the earlier one.
     */
    private val contextStore: MutableMap<KClass<*>, Any> = LinkedHashMap()

    fun setContext(context: Any) {
        contextStore[context::class] = context
    }

    /**
     * Looks up by exact class. If setContext(b) was called where b is an instance of B, a subclass
     * of A, then getContext(A::class) returns null and only getContext(B::class) finds b.
     */
    fun <T : Any> getContext(kClass: KClass<T>): T? {
        return contextStore[kClass] as? T
    }
}
