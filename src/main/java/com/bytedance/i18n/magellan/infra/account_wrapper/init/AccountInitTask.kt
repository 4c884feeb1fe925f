/*
 * Startup task that initializes account-related services in a fixed order: verification, logging,
 * tokens, config, then login, followed by an account refresh. The initialized flag is set after
 * verification setup, and other code reads it through isInitialized. configToken also starts a
 * collector that waits for the first non-cached settings, triggers one async token-guard settings
 * update, and then cancels itself. In the main process only, a background job passes the domain to
 * a helper and ignores any failure.
 */
package com.bytedance.i18n.magellan.infra.account_wrapper.init

import app.login2.TikTokPlatformConfig
import app.registry.ServiceRegistry
import auth2.AccountManager2
import app.verify3.BdTuringInitializer
import app.verify3.VerifyDependencies
import com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings
import com.bytedance.common.utility.h_2
import executor.ExecutorDispatchers
import app.startup.BaseStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import seller.settings.SettingsFlowProvider
import api.hosts.HostProvider as ITokenDomainProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import e61.VerifyRegistry
import kn0.AppLogInitializer
import xn0.ConfigInitializer
import wn0.GoogleLoginInitializer

class AccountInitTask : BaseStartupTask() {
    companion object {
        /**
         * Volatile so threads reading isInitialized see the write made in run. It turns true
         * before the rest of run executes, so it does not mean the whole task has finished.
         */
        @Volatile
        private var initialized = false

        val isInitialized: Boolean
            get() = initialized
    }

    private fun configToken() {
        val context = ServiceRegistry.first<IAppContextProvider>().getContext()
        val tokenConfig = com.ss.android.token.TokenConfig().apply {
            u(true)
            t(true)
            v(600000L)
            // Collects hosts from every registered provider, flattens them into one list and drops
            // empty strings.
            c(ServiceRegistry.iterator<ITokenDomainProvider>().asSequence().toList().flatMap { it.getHosts() }.filter { it.isNotEmpty() }.toList())
        }
        com.ss.android.token.TokenManager.init(context, tokenConfig)
        // The scope is not kept anywhere. The collector ignores null and cached settings, and
        // cancel() ends it after the first fresh value, so the fetch runs at most once.
        CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
            SettingsFlowProvider.settingsState.collect { settingsWrapper ->
                if (settingsWrapper != null && !settingsWrapper.isCache) {
                    TokenGuardConfigSettings.fetchAndUpdateSettingsAsync()
                    cancel()
                }
            }
        }

    }

    override fun run() {
        VerifyRegistry.register(VerifyDependencies)
        BdTuringInitializer.initialize()
        initialized = true

        val context = ServiceRegistry.first<IAppContextProvider>().getContext()
        AppLogInitializer.init(context)
        configToken()

        // The key depends on the test-dependency settings: platformName is used when isOnline is
        // false, and platformAppKey when it is true.
        val appKey = if (ServiceRegistry.first(
                ILocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
            ).getSettings().isOnline.not()
        ) {
            TikTokPlatformConfig.platformName
        }
        else {
            TikTokPlatformConfig.platformAppKey
        }

        ConfigInitializer(appKey).init(ServiceRegistry.first<IAppContextProvider>().getContext())
        GoogleLoginInitializer(TikTokPlatformConfig.googleClientId).init(ServiceRegistry.first<IAppContextProvider>().getContext())

        AccountManager2.refresh()


        // Only the main process runs the domain job.
        if (ServiceRegistry.first<IAppContextProvider>().isMainProcess()) {
            GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
                // runCatching swallows any exception, so a failure here does not crash startup.
                runCatching {
                    h_2.d().b(ServiceRegistry.first<IDomainProvider>().getDomain())
                }
            }
        }
    }
}
