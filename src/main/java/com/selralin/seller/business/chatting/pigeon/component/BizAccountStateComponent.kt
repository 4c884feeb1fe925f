/*
 * Tracks whether the business account is logged in and relays each change to the pigeon
 * containers. Readers get a state flow starting at false, which only bizAccountLoginNotify
 * updates: it collects the auth manager's status flow on the main dispatcher, writes hasLogin,
 * then dispatches onBizAccountLoginEvent. Component creation starts this collection unless the IM
 * init A/B setting is enabled.
 */
package com.selralin.seller.business.chatting.pigeon.component

import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.dispatchToContainersFrom
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.selralin.seller.business.chatting.settings.IMInitTaskABSettings
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@ComponentApi(BizAccountStateComponentApi::class)
class BizAccountStateComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), BizAccountStateComponentApi {

    private val _hasLoginFlow = MutableStateFlow<Boolean>(false)

    override fun bizAccountLoginFlow(): StateFlow<Boolean> {
        return _hasLoginFlow
    }

    override fun bizAccountLoginNotify() {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            val authInfoManager = ServiceRegistry.first(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )
            // collect keeps running while the auth flow is active, and each call starts a separate
            // collector. The flow is written before the dispatch, so containers that read it
            // during the event see the new value.
            authInfoManager.authStatusFlow.collect { status ->
                _hasLoginFlow.value = status.hasLogin
                dispatchToContainersFrom {
                    onBizAccountLoginEvent(status.hasLogin)
                }
            }
        }
    }

    override fun onComponentCreateEvent() {
        // When enabled, creation starts nothing and the flow stays false until
        // bizAccountLoginNotify is called.
        if (IMInitTaskABSettings.isEnabled()) {
            return
        }
        bizAccountLoginNotify()
    }
}
