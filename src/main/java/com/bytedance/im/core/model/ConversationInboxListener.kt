package com.bytedance.im.core.model

/**
 * Receives inbox update pushes along with the inbox type that changed.
 */
interface ConversationInboxListener {

    /**
     * 会话收件箱更新回调
     * @param inbox 收件箱类型
     * @param notify BusinessDirectPushNotify
     */
    fun onInboxUpdated(inbox: Int, notify: BusinessDirectPushNotify)
}
