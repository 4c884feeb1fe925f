package receipt

/**
 * Read receipts of the client's messages (ImContext.readReceiptHandler).
 */
interface ReadReceiptHandler {
    /**
     * Whether the message in the conversation (of the given region) has been read.
     */
    fun isRead(msgUuid: String, convId: String, region: String): Boolean

    /**
     * The server moved the read index past a message this user sent.
     */
    fun onSelfMessageRead(msgUuid: String)

    fun reset()
}
