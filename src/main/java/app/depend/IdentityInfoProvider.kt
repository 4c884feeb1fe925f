package app.depend

import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import app.tracking.AppLogTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import network.NetworkUtils

class IdentityInfoProvider : UserContextProvider {

    /**
     * Evaluated on each read; offline, no account, or no uid all yield "0".
     */
    override val userId: String
        get() {
            val context = ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            // The account lookup only runs while the network is available.
            return if (NetworkUtils.isAvailable(context)) {
                ServiceRegistry.first(
                    AccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                ).getCurrentAccount()?.uid?.toString() ?: "0"
            } else {
                "0"
            }
        }
    /**
     * Reads AppLogTracker.sessionId, not its deviceId; null becomes an empty string.
     */
    override val deviceId: String
        get() = AppLogTracker.sessionId ?: ""
    /**
     * Reads AppLogTracker.deviceId; null becomes an empty string.
     */
    override val iId: String
        get() = AppLogTracker.deviceId ?: ""
}
