/*
 * Holds one cursor type's page from a GetByUser pull: decoded message bodies, ByteString payloads,
 * the next cursor, whether more remains, and badge counts.
 */
package im.receivebuffer

import com.bytedance.im.core.proto.CursorType
import okio.ByteString
import com.bytedance.im.core.proto.ConversationBadgeCountInfo
import com.bytedance.im.core.proto.MessageBody

data class PerCursorTypeModel(
    val nextCursor: Long,
    val messageList: List<MessageBody>,
    val messagesPb: List<ByteString>,
    val hasMore: Boolean,
    val cursorType: CursorType,
    val badgeCountInfoList: List<ConversationBadgeCountInfo>,
)
