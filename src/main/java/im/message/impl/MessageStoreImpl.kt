/*
 * Adapts a MessageModel to the MessageStore interface. Outgoing Message2 values are converted to
 * raw messages with MessageConverter, and raw results are wrapped back before reaching the caller.
 * Callback-based operations share one pattern: errors become PigeonIMError while a null error
 * stays null, and a null single result is reported as onError(null). Observers are wrapped once
 * and the wrapper is kept in observerHandles, so removeObserver needs a listener equal to the one
 * given to addObserver.
 */
package im.message.impl

import app.message.listener.MessageListener
import app.pigeon.PigeonIMError
import callback.Callback2
import com.bytedance.im.core.internal.utils.c0_2
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import im.adapter.MessageConverter
import chat3.Message2
import chat3.MessageStore
import im.pigeon.api.PigeonCallback

class MessageStoreImpl(
    private val originMessageModel: MessageModel
) : MessageStore {

    /**
     * Maps each registered listener to the wrapper handed to the model; removeObserver passes this
     * stored wrapper back, not a new one.
     */
    private val observerHandles = mutableMapOf<MessageListener, MessageObserver>()

    override fun release() {
        originMessageModel.r0()
    }

    override fun addOrUpdateMessage(msg: Message2, listener: PigeonCallback<Message2>) {
        val originMessage = MessageConverter.toRawMessage(msg)
        // Errors and results are wrapped before reaching the caller; a null error is passed through
        // as null, a null result reaches the listener as onError(null).
        originMessageModel.N(c0_2("biz side called: addOrUpdateMessage, with listener"), originMessage, object :
            Callback2<Message> {
            override fun onError(error: ErrorInfo?) {
                listener.onError(error?.let(::PigeonIMError))
            }

            override fun onSuccess(result: Message?) {
                if (result == null) listener.onError(null) else listener.onSuccess(MessageConverter.wrapMessage(result))
            }

        })
    }

    override fun getMessages(): List<Message2> {
        // Converts each raw message from the model with wrapMessage into a new list.
        return originMessageModel.Y().map(MessageConverter::wrapMessage)
    }

    override fun removeObserver(observer: MessageListener) {
        // For a listener never added, the lookup yields null and that null goes to the model as
        // is; the map entry is dropped only after the model call.
        originMessageModel.u0(observerHandles[observer])
        observerHandles.remove(observer)
    }

    override fun addObserver(pigeonObserver: MessageListener) {
        val observerHandle = MessageConverter.wrapObserver(pigeonObserver)
        originMessageModel.n0(observerHandle)
        // Adding the same listener again calls the model with a fresh wrap result and overwrites
        // the earlier entry, so only the latest wrapper is passed on at removal.
        observerHandles[pigeonObserver] = observerHandle
    }

    override fun loadMessages(pageLimit: Int, listener: PigeonCallback<List<Message2>>) {
        // Passes pageLimit through unchanged together with a fixed tag string.
        originMessageModel.a0(pageLimit, "pigeon#initmessagelist", object : Callback2<List<Message>> {
            override fun onError(error: ErrorInfo?) {
                listener.onError(error?.let(::PigeonIMError))
            }

            override fun onSuccess(result: List<Message>?) {
                // A null list arrives as an empty list rather than an error, unlike the
                // single-message calls where a null result becomes onError(null).
                listener.onSuccess(result?.map(MessageConverter::wrapMessage).orEmpty())
            }

        })
    }

    override fun updateMessage(msg: Message2, listener: PigeonCallback<Message2>) {
        // Same mapping as addOrUpdateMessage: an error is wrapped, a null result is reported as
        // onError(null).
        originMessageModel.s0(MessageConverter.toRawMessage(msg), object : Callback2<Message> {
            override fun onError(error: ErrorInfo?) {
                listener.onError(error?.let(::PigeonIMError))
            }

            override fun onSuccess(result: Message?) {
                if (result == null) listener.onError(null) else listener.onSuccess(MessageConverter.wrapMessage(result))
            }
        })
    }

    override fun sendMessage(msg: Message2, listener: PigeonCallback<Message2>) {
        // Converts before sending and wraps the returned message, so the caller receives a new
        // Message2 rather than the one passed in.
        originMessageModel.sendMessage(MessageConverter.toRawMessage(msg), object : Callback2<Message> {
            override fun onError(error: ErrorInfo?) {
                listener.onError(error?.let(::PigeonIMError))
            }

            override fun onSuccess(result: Message?) {
                if (result == null) listener.onError(null) else listener.onSuccess(MessageConverter.wrapMessage(result))
            }
        })
    }

    /**
     * Overload without a listener, so no result or error ever reaches the caller; its tag text
     * matches addOrUpdateMessage's minus the "with listener" suffix.
     */
    fun saveMessage(msg: Message2) {
        originMessageModel.M(c0_2("biz side called: addOrUpdateMessage"), MessageConverter.toRawMessage(msg))
    }

    override fun clearMessages() {
        // Delegates straight to the model with no conversion and no callback.
        originMessageModel.c0()
    }

    override fun refresh() {
        originMessageModel.loadOlder()
    }

    override fun removeMessage(msg: Message2) {
        originMessageModel.removeMessage(MessageConverter.toRawMessage(msg))
    }

    override fun saveMessage(msg: Message2, isLocal: Boolean, listener: PigeonCallback<Message2>) {
        // Forwards isLocal unchanged; a null result still reaches the listener as onError(null).
        originMessageModel.O(MessageConverter.toRawMessage(msg), isLocal, object : Callback2<Message> {
            override fun onError(error: ErrorInfo?) {
                listener.onError(error?.let(::PigeonIMError))
            }

            override fun onSuccess(result: Message?) {
                if (result == null) listener.onError(null) else listener.onSuccess(MessageConverter.wrapMessage(result))
            }

        })
    }

    override fun loadMore() {
        originMessageModel.e0()
    }

    override fun initMessageList() {
        originMessageModel.Z()
    }

    override fun stop() {
        originMessageModel.t0()
    }

}
