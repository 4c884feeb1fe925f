/*
 * Sends the user to the main screen after login, carrying any deep link waiting in
 * AccountServiceImpl2.pendingUri. openHome builds the extra parameters and chooses between a plain
 * route and openMainWithUri. It clears pendingUri afterwards on every path, so a stored link is
 * used at most once.
 */
package account.login2

import account.devicereg.AccountServiceImpl2
import android.content.Context
import android.net.Uri
import app.home.HomeTabService
import app.registry.ServiceRegistry
import app.update3.LocaleSwitcher
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.router.SmartRouter as Router
import app.activity.ActivityTracker
import main.tab.MainTabRouter
import main.tab.TabSelector
import scheme.SchemeUriBuilder

object MainRouter {
    fun openHome(activity: Context?, loginMethod: String? = null) {
        val uri = AccountServiceImpl2.pendingUri
        val extraInfo = mutableMapOf<String, String>().apply {
            putIfNotNull("login_method", loginMethod)
        }

        // The deep-link path needs both values. A pending uri with a null activity is cleared
        // without being opened.
        if (uri != null && activity != null) {
            openMainWithUri(activity, uri, extraInfo)
        } else {
            val routeBuilder = Router.buildRoute(activity, SchemeUriBuilder.buildTtsellerUri("//main"))
            routeBuilder.withParam(
                "tab",
                ServiceRegistry.first<HomeTabService>().serviceKey
            )
            for (it in extraInfo) {
                routeBuilder.withParam(it.key, it.value)
            }
            routeBuilder.open()
        }
        AccountServiceImpl2.pendingUri = null
    }

    /**
     * If a TabSelector activity is already tracked, the main route is reopened with the uri.
     * Otherwise user common data and the locale are refreshed before MainTabRouter navigates.
     */
    private fun openMainWithUri(activity: Context, uri: Uri?, extraInfo: MutableMap<String, String>) {
        val tab = ActivityTracker.activities().firstOrNull {
            it is TabSelector
        }
        if (tab != null && uri != null) {
            val routeBuilder = Router.buildRoute(activity, SchemeUriBuilder.buildTtsellerUri("//main"))
            routeBuilder.withParam("uri", uri)
            routeBuilder.withParam(
                "tab",
                ServiceRegistry.first<HomeTabService>().serviceKey
            )
            for (it in extraInfo) {
                routeBuilder.withParam(it.key, it.value)
            }
            routeBuilder.open()
        } else {
            ServiceRegistry.first<UserService>().refreshCommonData(true)
            ServiceRegistry.first<LocaleSwitcher>().resetLocale()
            ServiceRegistry.first<MainTabRouter>().navigate(activity, uri, extraInfo)
        }
    }
}
