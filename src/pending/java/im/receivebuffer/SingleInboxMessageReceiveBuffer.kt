package im.receivebuffer

import im.client.ClientContext
import im.receivebuffer.ReceiveBuffer.GetByUserBufferItem
import im.receivebuffer.ReceiveBuffer.NewMsgNotifyBufferItem

/**
 * A temp buffer to hold all kind of received message to process serially for a inbox -
 * 1. long connection message
 * 1.1 message is reordered serially by nexCursor
 * 1.2 message will trigger cursPull if server miss some message
 * 2. GetByUser
 */
class SingleInboxMessageReceiveBuffer(internal val clientContext: ClientContext, internal val inboxKey: String) :
    SingleInboxMessageReceiveBufferParseHandler(clientContext, inboxKey) {

    companion object {
        fun getByConversationId(clientContext: ClientContext, cid: String): SingleInboxMessageReceiveBuffer {
            return when {
                // An empty conversation id maps to the buffer keyed by the empty uid rather than
                // deriving a uid.
                cid.isNotEmpty() -> getByUid(clientContext, clientContext.uidFromConversation(cid))
                else -> getByUid(clientContext, "")
            }
        }

        fun getByUid(clientContext: ClientContext, uid: String): SingleInboxMessageReceiveBuffer {
            return clientContext.storage.taskRunner.getSingleInboxMessageBuffer(uid)
        }
    }

    val logger: Logger = Logger.create(clientContext, "SingleInboxMessageReceiveBuffer")

    object NextCursorComparator : Comparator<NewMsgNotifyBufferItem> {
        override fun compare(left: NewMsgNotifyBufferItem, right: NewMsgNotifyBufferItem): Int {
            // A missing next_cursor counts as 0, so such items sort before any positive cursor.
            val l = left.notifyBody.next_cursor ?: 0L
            val r = right.notifyBody.next_cursor ?: 0L
            return l.compareTo(r)
        }
    }

    // ================ start ============ The BUFFER part ======================
    private val channel = clientContext.storage.taskRunner.receivedMessageBufferChannel

    /**
     * Entrance of this buffer, the process per new message notify
     */
    override suspend fun processNewMsgNotify(newMsgNotifyBufferItem: NewMsgNotifyBufferItem) {
        channel.send(ChainType.OnWsMessageReceived(newMsgNotifyBufferItem))
    }

    /**
     * Entrance of this buffer, the process per GetByUser
     */
    override suspend fun processGetByUser(getByUserBufferItem: GetByUserBufferItem) {
        channel.send(ChainType.OnGetByUserRequested(getByUserBufferItem))
    }

    /**
     * Serial processing of one buffered item
     */
    private suspend fun processSerial(item: ChainType) {
        // Runs on the channel's consumer, one item at a time, which keeps processing for this
        // inbox serial.
        when (item) {
            is ChainType.OnGetByUserRequested -> {
                processGetByUserData(item.getByUserBufferItem)
            }
            is ChainType.OnWsMessageReceived -> {
                processWsPushMessage(item.newMsgNotifyBufferItem)
            }
        }
    }

    override fun clear() {
        // Clears the parent's state first, then pauses this tag so the channel stops feeding items
        // to this buffer.
        super.clear()
        channel.pause(tag)
    }

    init {
        // Registered once at construction under this buffer's tag; every item sent to the channel
        // reaches processSerial here.
        channel.register(true, tag, object : UnlimitedBufferProcessor<ChainType> {
            override suspend fun process(item: ChainType, isClosedForSend: () -> Boolean) {
                processSerial(item)
            }
        })
    }
}
