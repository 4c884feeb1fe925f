/*
 * Declares a Pigeon component contract for local IM pushes: a push-settings check, and a send call
 * that takes a title, content and target URI and returns whether it succeeded.
 */
package com.selralin.seller.business.chatting.pigeon.component.api

import android.net.Uri
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

interface LocalPushComponentApi : IPigeonComponentApi {
    /**
     * 检查sdk内部的Push settings
     */
    fun checkIMPushSettings(): Boolean

    /**
     * 发送本地push，用于通知正在查看的用户，有新消息到来
     */
    fun sendIMPush(
        title: String?,
        content: String,
        uri: Uri,
    ): Boolean
}
