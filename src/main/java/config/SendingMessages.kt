package config

import android.os.Handler
import callback.Callback2
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageResult
import response.ImResponse
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The client's messages being sent (ImContext.messageSender), by uuid, in the order their sends
 * started: a message is pending from the start of its send until the send ends, however it ends.
 * It also dispatches the server's responses to the registered handlers, and checks messages
 * against the message table ([findStored], by uuid).
 */
class SendingMessages(private val findStored: (String) -> Message2?) {

    private val pending = Collections.synchronizedSet(LinkedHashSet<String>())

    private val dispatcher = Dispatcher()

    private val queue = Queue()

    private val messageQuery = MessageQuery()

    /** Each inbox's last message pull, by inbox type: whether it succeeded (the use case center records it). */
    val pendingReads: MutableMap<Int, Boolean> = ConcurrentHashMap()

    fun markSending(uuid: String) {
        pending.add(uuid)
    }

    fun markSent(uuid: String) {
        pending.remove(uuid)
    }

    fun pendingCount(): Int = pending.size

    fun pendingItems(): List<String> = synchronized(pending) { pending.toList() }

    fun getDispatcher(): Dispatcher = dispatcher

    fun getMessageQuery(): MessageQuery = messageQuery

    fun getPendingQueue(): Queue = queue

    fun getRetryQueue(): Queue = queue

    /** Hands each response to every registered handler, as a message on the handler's looper. */
    class Dispatcher {
        private val handlers = CopyOnWriteArrayList<Handler>()

        fun register(handler: Handler) {
            handlers.addIfAbsent(handler)
        }

        fun dispatch(response: ImResponse) {
            handlers.forEach { it.obtainMessage(0, response).sendToTarget() }
        }
    }

    /** The sends in flight: cancelling them all (logout) or resetting the queue (a new session) drops them. */
    inner class Queue {
        fun cancelAll() = pending.clear()

        fun reset() = pending.clear()
    }

    /** Each message with the table's copy of it (null where the table lacks it). */
    inner class MessageQuery {
        fun query(messages: List<Message2>, scene: String?, callback: Callback2<List<MessageResult>>) {
            callback.onSuccess(messages.map { MessageResult(it, it.uuid?.let(findStored)) })
        }
    }
}
