// Stand-in for the IM SDK's protocol: a page of synced messages, each both encoded (messages_pb) and decoded (messages), with the cursor of the next page.
package pb

import com.bytedance.im.core.proto.MessageBody
import okio.ByteString

class SyncMessages(
    @JvmField val messages: List<MessageBody> = emptyList(),
    @JvmField val messages_pb: List<ByteString> = emptyList(),
    @JvmField val next_cursor: Long? = null,
)
