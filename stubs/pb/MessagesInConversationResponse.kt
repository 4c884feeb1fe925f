// Stand-in for the IM SDK's protocol: the messages of a conversation range, encoded (messages_pb).
package pb

import okio.ByteString

class MessagesInConversationResponse(
    @JvmField val messages_pb: List<ByteString>? = null,
)
