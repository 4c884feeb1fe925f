/*
 * Turns a message check entry's msg_id into its string form.
 */
package app.conversation.completeness

import proto.MessageCheckInfo

internal object MsgIdFormatter : (MessageCheckInfo) -> CharSequence {
    override fun invoke(it: MessageCheckInfo): CharSequence = it.msg_id.toString()
}
