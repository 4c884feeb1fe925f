/*
 * Adapts UpgradePromptStore to ChatPushAssem. Each property read or write goes straight to a
 * ChatPushAssem call, so no value is held in this class.
 */
package app.settings5

import app.update3.UpgradePromptStore
import com.selralin.seller.business.setting.notification.assem.ChatPushAssem

/**
 * 将提示相关设置委托给 [ChatPushAssem] 的实现类。
 */
class ChatPushBridge : UpgradePromptStore {

    override var isPromptAllowed: Boolean
        get() = ChatPushAssem.c()
        set(value) {
            ChatPushAssem.g(value)
        }

    override val promptIntervalMillis: Long
        get() = ChatPushAssem.b()

    override val lastPromptTime: Long
        get() = ChatPushAssem.a()
}
