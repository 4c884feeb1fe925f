/*
 * Renders a message body's message_type as text, giving the literal string "null" when the type is
 * absent.
 */
package app.conversation.completeness

import com.bytedance.im.core.proto.MessageBody

internal object MessageTypeFormatter : (MessageBody) -> CharSequence {
    override fun invoke(it: MessageBody): CharSequence = it.message_type?.toString() ?: "null"
}
