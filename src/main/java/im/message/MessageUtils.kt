/*
 * getPeerUid gives the uid of the first member named "2", else an empty string; toJson returns
 * getPeerId().
 */
package im.message

import app.conversation5.Conversation
import app.conversation6.getPeerId

internal fun Conversation.getPeerUid(): String {
    return this.members?.firstOrNull {
        it.name == "2"
    }?.uid?.toString() ?: ""
}

internal fun Conversation.toJson(): String {
    return getPeerId()
}
