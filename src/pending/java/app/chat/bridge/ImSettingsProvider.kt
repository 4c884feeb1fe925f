/*
 * Supplies the IM module's settings through ImSettingDepend, where the business name and chat
 * schema are constants and the retention and unread limits are read from IMSetting on every call.
 */
package app.chat.bridge

import app.im.setting.ImSettingDepend
import com.selralin.seller.business.chatting.settings.IMSetting

/**
 * ImSettingsProvider is responsible for providing IM settings.
 */
class ImSettingsProvider : ImSettingDepend {
    override fun getBizName(): String {
        return "ttseller"
    }

    override fun getRetentionMillis(): Long {
        return IMSetting.getInstance().getRetentionMillis()
    }

    override fun getChatSchema(): String {
        return "//im/chat"
    }

    override fun getUnreadLimit(): Int {
        return IMSetting.getInstance().getUnreadLimit()
    }
}
