/*
 * Intercepts push URIs with host "im" and path "/chat", tracks them by conversation_id, and tags
 * each one with a fresh random push_uuid. When the chat-room AB setting is on, it also adds two
 * entry flags.
 */
package app.chat.push

import android.net.Uri
import com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting
import java.util.UUID
import app.push5.PushInterceptor

/**
 * IM 聊天推送拦截器
 */
class ChatUriHandler : PushInterceptor {

    override fun matches(uri: Uri): Boolean {
        return uri.host == "im" && uri.path == "/chat"
    }

    override fun getTrackName(uri: Uri): String? {
        return uri.getQueryParameter("conversation_id")
    }

    override fun intercept(uri: Uri): Uri {
        val data = uri.buildUpon()
            .appendQueryParameter("push_uuid", UUID.randomUUID().toString())
        // Without the setting, push_uuid is the only parameter added.
        if (EnterChatRoomABSetting.isEnabled()) {
            data.appendQueryParameter("without_main_activity", "1")
                .appendQueryParameter("main_activity_tab", "im")
        }
        return data.build()
    }
}
