package chat.core

import im.pigeon.api.PigeonCallback
import chat3.Message2

/**
 * Writes messages to storage.
 */
interface MessageStore {

    fun insertMessage(message: Message2, isLocal: Boolean)

    /**
     * listener defaults to null, so callers may skip the result.
     */
    fun addOrUpdateMessage(message: Message2, listener: PigeonCallback<Message2>? = null)

    fun updateMessage(message: Message2, messageListener: PigeonCallback<Message2>?)

    /** Sends the stored message through the IM client; the listener gets it as the server took it, or the refusal. */
    fun send(message: Message2, listener: PigeonCallback<Message2?>)

    /** Deletes the message from this device's store (the chat page deletes only locally: [isLocal]). */
    suspend fun deleteMessage(message: Message2, isLocal: Boolean)
}
