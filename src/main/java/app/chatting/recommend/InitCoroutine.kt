/*
 * Suspending callable that calls ChatSettingManager.getShopAndCustomerServiceConfig once per
 * invoke and discards its result.
 */
package app.chatting.recommend

import app.chat.setting.ChatSettingManager

class InitCoroutine {
    
    suspend operator fun invoke() {
        ChatSettingManager.getShopAndCustomerServiceConfig()
    }
}
