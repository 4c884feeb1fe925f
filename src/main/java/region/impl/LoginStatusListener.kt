/*
 * On login, marks settings as logged in and, after a 300 ms delay on the calc dispatcher, resets
 * the locale through the setting service. It also flags GeckoShopStatusListener to sync on its
 * next qualifying status change; logout does nothing.
 */
package region.impl

import app.registry.ServiceRegistry
import settings.SettingsManager2
import auth2.AuthStatus
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login2.AuthStatusListener
import com.selralin.seller.business.setting.ISettingService

class LoginStatusListener : AuthStatusListener {

    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (authStatus.hasLogin) {
            SettingsManager2.setLoggedIn(true)
            CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
                delay(300L)
                ServiceRegistry.get(
                    ISettingService::class.java,
                    "com/selralin/seller/business/setting/ISettingService"
                ).resetLocale()
            }
            // The flag is set at once, without waiting for the delayed locale reset.
            GeckoShopStatusListener.pendingRefresh = true
        }
    }
}
