/*
 * Startup task for user-side setup that keeps update packages in step with settings. run()
 * registers activity-stack analytics, starts a background collection over common settings,
 * initialises UserInfoTagger and refreshes update packages once. It then collects settingsState
 * with an AppForegroundCollector, which calls refreshGeckoUpdates() again on each non-null
 * emission. The lanroVanListener reference is the state shared by those refreshes: each one swaps
 * in a new LanroVanListener and unregisters the one it replaces.
 */
package com.selralin.seller.business.user.impl.init

import com.selralin.seller.business.account.service.IAccountService
import app.activity.ActivityTracker
import android.app.Activity
import app.login2.AuthInfoManager
import com.bytedance.lanvera.GeckoEnvironment
import executor.ExecutorDispatchers
import gecko.ILanroVanClientManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.launcher.AppIconManager
import app.registry.ServiceRegistry
import seller.settings.SettingsFlowProvider
import orbu.state.ShopStatus
import app.startup.BaseStartupTask
import analytics.events.EventBuilder
import analytics.events.toInt
import com.selralin.seller.business.user.service.IUserService as UserService
import npth.usertag.UserInfoTagger
import java.util.concurrent.atomic.AtomicReference

class UserInitTask : BaseStartupTask() {

    /**
     * Holds the listener from the latest refreshGeckoUpdates() call, or null before the first
     * call. It is updated with getAndSet because refreshes come both from run() and from the
     * background collector.
     */
    private val lanroVanListener = AtomicReference<LanroVanListener?>(null)

    /**
     * Gives the simple class name of the top activity, or an empty result when ActivityTracker
     * reports no top activity.
     */
    private fun getCurrentPageName(): String {
        val activity = ActivityTracker.getTopActivity()
        return activity?.let { it::class.simpleName }.orEmpty()
    }

    /**
     * Logged-in users only get a cleared cache and full refetch when the shop is newly created;
     * logged-out users always get one. Each call, including each call from AppForegroundCollector,
     * registers a fresh update listener in place of the previous one.
     */
    internal fun refreshGeckoUpdates() {
        if (ServiceRegistry.first(
                AuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin
        ) {
            // getCommonData may return null; shopStatus is then null, and this logged-in user gets
            // no cache clear or refetch.
            val seller = ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCommonData(false)
            val shopStatus = seller?.seller?.shopStatus
            if (shopStatus == ShopStatus.SHOP_NEW_CREATE) {
                ServiceRegistry.first(
                    ILanroVanClientManager::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
                ).clearLocalCache()
                ServiceRegistry.first(
                    ILanroVanClientManager::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
                ).updateAll()
            }
        } else {
            ServiceRegistry.first(
                ILanroVanClientManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
            ).clearLocalCache()
            ServiceRegistry.first(
                ILanroVanClientManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
            ).updateAll()
        }
        val listener = LanroVanListener()
        // getAndSet swaps atomically, so when two refreshes race, each old listener is handed to
        // unregisterListener by only one of them. The first call finds null and unregisters
        // nothing.
        lanroVanListener.getAndSet(listener)?.let { GeckoEnvironment.unregisterListener(it) }
        // Registration comes after the swap. The listener also unregisters itself after its first
        // successful non-null package.
        GeckoEnvironment.registerListener(listener)
    }

    private fun setupAppStateChangeListener() {
        ActivityTracker.addListener(object : ActivityTracker.StackListener {
            override fun onForeground(isColdStart: Boolean) {
                EventBuilder("app_foreground")
                    .put("is_cold", isColdStart.toInt())
                    .put("current_page", getCurrentPageName())
                    .emit()
            }

            override fun onEnterBackground() {
                EventBuilder("app_background")
                    .put("current_page", getCurrentPageName())
                    .emit()
            }

            override fun onAllActivitiesDestroyed(lastActivity: Activity) {
                // The app icon is refreshed with the last destroyed activity before the exit event
                // is sent.
                AppIconManager.refreshAppIcon(lastActivity)
                EventBuilder("app_exit").emit()
            }
        })

        // This scope is created here on the background dispatcher and is never cancelled by this
        // class.
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            SettingsFlowProvider.settingsState.collect(CommonSettingsCollector())
        }
    }

    override fun run() {
        ServiceRegistry.first(
            UserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        )
        val authStatusFlow = ServiceRegistry.firstOrNull(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )?.getAuthStatusFlow()
        val it = authStatusFlow?.value
        setupAppStateChangeListener()
        UserInfoTagger.init()
        // The first refresh runs synchronously inside run(). Later refreshes come from
        // AppForegroundCollector once the collection below receives non-null settings.
        refreshGeckoUpdates()

        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            // this@UserInitTask hands the collector the task itself, which refreshGeckoUpdates()
            // needs; a plain this here would be the coroutine scope.
            SettingsFlowProvider.settingsState.collect(AppForegroundCollector(this@UserInitTask))
        }
    }
}
