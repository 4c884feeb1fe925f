package cursor

import com.bytedance.im.core.proto.MessageBody
import okio.ByteString

/**
 * A page of a user's messages as the pull hands it on: the encoded messages, the decoded ones, and the cursor
 * of the next page.
 */
class CursorModel(
    val messagesPb: List<ByteString>?,
    val messageList: List<MessageBody>?,
    val nextCursor: Long?,
)
