/*
 * Reacts to a user change by binding the new user id to the client's user conversation service,
 * which is fetched again on every call.
 */
package app.pigeon.conversation2

import chat.core.UserChangeListener
import com.bytedance.tts.pigeon.GECPigeon

class UserOperationManager(private val pigeon: GECPigeon): UserChangeListener {

    override fun onUserChanged(user_id: Long) {
        pigeon.pigeonIMClient.getComponents().userConversationService.bindUser(user_id)
    }

}
