/*
 * Derives the notification channel ID by appending "_notification" to the app name from the first
 * registered app context provider.
 */
package app.push5

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider

object NotificationChannelIds {
    val appName2: String = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).appName
    /**
     * Resolved once when the object is first accessed; e.g. app name "shop" gives
     * "shop_notification".
     */
    val notificationChannelId: String = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).appName + "_notification"
}
