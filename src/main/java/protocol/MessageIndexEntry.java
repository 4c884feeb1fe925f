package protocol;

/**
 * One message of a conversation by its server id and its index in the conversation.
 */
public final class MessageIndexEntry {
    private final long serverMessageId;

    private final long index;

    public MessageIndexEntry(long serverMessageId, long index) {
        this.serverMessageId = serverMessageId;
        this.index = index;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public long getIndex() {
        return index;
    }
}
