/*
 * Keeps chat configuration in step with login state by collecting the auth info flow, so invoke
 * suspends for as long as that flow keeps emitting.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceRegistry as ServiceLocator
import com.selralin.seller.business.chatting.config.ChatConfigManager
import com.selralin.seller.business.chatting.config.ChatSettingSyncer
import app.update3.UpgradePromptStore as IPushSwitchService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class ChatSettingFetcher : suspend (CoroutineScope) -> Unit {

    // On every auth info change, reloads the customer service config and mirrors its push flag into the push switch service.
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val flow = ServiceLocator.get(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authInfoFlow()
        // Emissions are handled one at a time, so a slow config fetch holds back handling of the
        // next auth change.
        flow.collect {
            if (it.isLogin()) {
                val result = ChatConfigManager.fetchConfig()
                // The setting sync runs after the fetch whatever its result, and only when the
                // manager reports it is needed.
                if (ChatConfigManager.shouldSyncSetting()) {
                    ChatSettingSyncer.sync()
                }
                // Only a code 0 response that carries a customer service config touches the push
                // switch; any other result leaves it unchanged.
                if (result.code == 0 && result.data?.customerServiceConfig != null) {
                    // A null pushEnabled flag is treated as disabled.
                    val enable = result.data?.customerServiceConfig?.pushEnabled ?: false
                    ServiceLocator.get(
                        IPushSwitchService::class.java,
                        "com/selralin/seller/business/setting/IPushSwitchService"
                    ).setPushEnabled(enable)
                }
            } else {
                // On logout the config held by ChatConfigManager is cleared.
                ChatConfigManager.clearConfig()
            }
        }
    }
}
