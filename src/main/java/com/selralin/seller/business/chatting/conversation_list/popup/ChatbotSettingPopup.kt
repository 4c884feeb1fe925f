package com.selralin.seller.business.chatting.conversation_list.popup

import app.chat.ChatTagType
import app.registry.ServiceRegistry
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.keva.Keva
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

/**
 * The chat list's prompt to set up the chatbot, for a shop whose IM supports the chatbot (robot)
 * scene: shown once per user in place of [ChatSettingPopup], its confirm opens the chat settings page
 * (where the chatbot section is).
 */
class ChatbotSettingPopup : ChatSettingPopup("ChatbotSettingPopup", storageKey) {

    override fun newInstance(): Popup<Unit> = ChatbotSettingPopup()

    companion object {
        private const val storageKey = "chatbot_setting_popup_shown"

        /** Whether the chatbot prompt is due: the robot scene is supported and this user has not seen it. */
        fun isShown(): Boolean {
            val robot = ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
                .supportedSceneIds.contains(ChatTagType.ROBOT.code)
            val userId = ServiceRegistry.getService(
                IUserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            ).userId
            return robot && !Keva.getRepo("im_keva_repo").getBoolean(userId + storageKey, false)
        }
    }
}
