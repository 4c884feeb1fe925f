/*
 * Sends chat messages for a single conversation and reports each send's progress to an internal
 * listener and to an optional caller listener. Every send first calls ensureConversation, then
 * runs the message through a chain of interceptors. The message is persisted locally through a
 * lazily created send manager before the actual send starts. That send runs as a coroutine in the
 * login-state scope. Messages queued in deleteMessages are removed in the background when the
 * container is destroyed.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import chat3.Message2 as Message
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi.MessageInterceptor
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi.SendResult
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import app.messages.ImageMessageInterceptor
import app.messages.VideoMessageInterceptor
import app.conversation6.MessageListener
import app.conversation6.attachImage
import app.conversation6.attachVideo
import app.conversation6.buildEmoticonMessage
import app.conversation6.buildImageMessage
import app.conversation6.buildOrderCardMessage
import app.conversation6.buildProductCardMessage
import app.conversation6.buildTextMessage
import app.conversation6.buildVideoMessage
import gec.pigeon.GecPigeonHolder
import app.diagnostics.Ensure
import com.bytedance.tts.pigeon.model.EmoticonsMessageExtra
import com.bytedance.tts.pigeon.model.ImageMessageExtra
import im.message.MessageExtra
import com.bytedance.tts.pigeon.model.OrderCardExtra
import com.bytedance.tts.pigeon.model.ProductCardExtra
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import logging.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import upload.params.FileExtParams
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 消息发送业务组件。
 *
 * - 接收上层的消息发送指令，同时向上层反馈消息发送事件
 */
@ComponentApi(PigeonMessageSenderComponentApi::class)
class PigeonMessageSenderComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer):
        AbsConversationDetailComponent<IConversationDetailContainer>(gecPigeon, container),
        PigeonMessageSenderComponentApi {
    /**
     * Resolved through ComponentDelegate and used only by addMonitorExt to read the server clock.
     */
    private val timestampComponentApi by ComponentDelegate(this.gecPigeon, TimestampComponentApi::class)

    private val convComponentApi by ComponentDelegate(this.gecPigeon, PigeonConversationComponentApi::class)

    // 消息发送管理
    internal val messageSender by lazy {
        // Created on first use and bound to the container's conversationId, so every send, update
        // and delete here targets that one conversation.
        gecPigeon.createMessageSendManager(container.conversationId)
    }

    // 延迟清除的消息队列
    internal val deleteMessages = CopyOnWriteArrayList<Message>()

    //业务层的消息状态变化监听器
    internal val sendMessageListener = SendMessageListener(this)

    /**
     * Evaluated once: the image and video interceptors always run first, followed by any container
     * components that implement MessageInterceptor, in the order getAllComponent returns them.
     */
    internal val interceptors by lazy {
        listOf<MessageInterceptor>(
            ImageMessageInterceptor,
            VideoMessageInterceptor,
        ) + container.getAllComponent(MessageInterceptor::class)
    }


    /**
     * Holds the login-state component API, not a scope itself; its imAccountCoroutineScope() call
     * supplies the scope that send coroutines are launched in.
     */
    private val imAccountCoroutineScope by lazy {
        gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
    }

    /**
     * Mutates the receiver and returns that same instance, so it can be chained onto the build and
     * attach calls below.
     */
    private fun Message.withExt(ext: Map<String, String>): Message {
        ext.forEach { (key, value) -> putExtra(key, value) }
        return this
    }

    private fun addMonitorExt(message: Message) {
        val now = timestampComponentApi.getCurrentServerTime()
        // A server time of zero or less adds neither monitor extra, so such messages carry no send
        // start time.
        if (now > 0) {
            message.putExtra(MONITOR_START_TIME, now.toString())
            message.putExtra(MONITOR_SEND_MESSAGE_PLATFORM, "android")
        }
    }

    // 容器销毁时删除待清除的本地消息
    private fun releaseDeleteMessage() {
        if (deleteMessages.isNotEmpty()) {
            // A new scope on the background dispatcher is used, so the deletes are not tied to the
            // container's lifecycle.
            CoroutineScope(
                GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()
            ).launch {
                try {
                    // An exception from any delete stops this loop before clear(), and it is
                    // reported through Ensure.
                    deleteMessages.forEach {
                        deleteMessage(it, true)
                    }
                    deleteMessages.clear()
                } catch (e: Throwable) {
                    Ensure.reportThrowable(e)
                }
            }

        }
    }

    /**
     * 发送消息的通用流程
     * - 先更新本地消息并通知监听器
     * - 更新成功后再执行发送块，失败则回调监听器
     */
    private fun sendMessageWithBlock(
        message: Message,
        listener: MessageListener?,
        block: (suspend (Message) -> SendResult)?,
        buildMessage: suspend (Message) -> Message,
    ) {

        // The start time is stamped before onSendStart, so listeners see a message that already
        // carries its monitor extras.
        addMonitorExt(message)
        sendMessageListener.onSendStart(message)
        listener?.onSendStart(message)
        // Set before addOrUpdateMessage, so the stored copy already has this status.
        message.status = 1
        // 1. 先更新本地消息，完成之后才触发发送
        messageSender.addOrUpdateMessage(message, object : PigeonCallback<Message> {
            // The send coroutine only starts after the local write succeeds. It receives both the
            // stored result and the original message, plus buildMessage, block and listener.
            override fun onSuccess(result: Message) {
                // 2. 在登录态的协程作用域中执行发送
                imAccountCoroutineScope.imAccountCoroutineScope().launch(
                    GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher(),
                    block = SendMessageWithBlockCoroutine(buildMessage, result, message, block, this@PigeonMessageSenderComponent, listener)
                )
            }

            // A failed local write never starts the send coroutine, so block and buildMessage do
            // not run.
            override fun onError(error: PigeonError?) {
                // 2. 持久消息化失败
                sendMessageListener.onSendFailure(message, error)
                // 注意这个外部的触发要放在外部逻辑的后面，比如这里对message的出错状态处理完之后，然后再通知外部
                listener?.onSendFailure(message, error)
                logDebug(TAG, "send msg error: $error")
            }

        })

    }

    /**
     * Forwards straight to the send manager; isLocal is passed through without change.
     */
    override suspend fun deleteMessage(message: Message, isLocal: Boolean) {
        messageSender.deleteMessage(message, isLocal)
    }

    override fun addOrUpdateMessage(message: Message, listener: PigeonCallback<Message>?) {
        messageSender.addOrUpdateMessage(message, listener)
    }

    /**
     * The super call runs before the queued deletes are started.
     */
    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        releaseDeleteMessage()
    }

    /**
     * The lambda passed as buildMessage runs later, inside the send coroutine, not at call time.
     */
    override suspend fun sendMessage(
        message: Message,
        listener: MessageListener?,
        block: (suspend (Message) -> SendResult)?
    ) {
        convComponentApi.ensureConversation {
            // 走发送消息的通用流程
            sendMessageWithBlock(message, listener, block) {
                // Each interceptor receives the previous one's output. For example, with three
                // interceptors A, B, C the result is C(B(A(message))).
                var it = message
                for (interceptor in interceptors) {
                    it = interceptor.intercept(it)
                }
                it
            }
        }
    }

    override suspend fun sendTextMessage(
        text: String,
        ext: Map<String, String>,
        listener: MessageListener?
    ) {
        // Text messages are built with false as the second argument and ext applied at build time,
        // unlike the withExt chaining used for other types.
        convComponentApi.ensureConversation {
            sendMessage(it.buildTextMessage(text, false, ext), listener)
        }
    }

    /**
     * Types not matched by the when below are ignored without sending anything. Each branch sends
     * through sendMessage with its default listener and block.
     */
    override suspend fun sendMessage(messageExtra: MessageExtra, ext: Map<String, String>) {
        // The build helpers are called on the value ensureConversation passes in.
        convComponentApi.ensureConversation { conv ->
            when (messageExtra) {
                is ImageMessageExtra -> {
                    sendMessage(
                        conv.buildImageMessage(messageExtra).attachImage(
                            messageExtra.imageUrl,
                            FileExtParams.imageParams()
                        ).withExt(ext)
                    )
                }
                is EmoticonsMessageExtra -> {
                    sendMessage(conv.buildEmoticonMessage(messageExtra).withExt(ext))
                }
                is VideoMessageExtra -> {
                    // 视频地址可能带 file:// 前缀，需要去掉
                    val filePath = if (messageExtra.videoUrl.startsWith("file://")) {
                        messageExtra.videoUrl.substringAfter("file://")
                    } else {
                        messageExtra.videoUrl
                    }
                    // The same file object is used for both the attachment and its upload
                    // parameters.
                    val file = PolarisFileWrapper(filePath)
                    sendMessage(
                        conv.buildVideoMessage(messageExtra).attachVideo(
                            file,
                            FileExtParams.videoParams(file)
                        ).withExt(ext)
                    )
                }
                is ProductCardExtra -> {
                    sendMessage(conv.buildProductCardMessage(messageExtra).withExt(ext))
                }
                is OrderCardExtra -> {
                    sendMessage(conv.buildOrderCardMessage(messageExtra).withExt(ext))
                }
            }
        }
    }

    /**
     * The two MONITOR keys are the extra names written by addMonitorExt, and TAG labels the debug
     * log written on local-write failure.
     */
    companion object {
        const val MONITOR_SEND_MESSAGE_PLATFORM = "monitor_send_message_platform"
        const val MONITOR_START_TIME = "monitor_send_message_start_time"
        const val TAG = "PigeonMessageSender"
    }
}
