package app.depend

import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import app.tracking.AppLogTracker
import app.shop.UserContextProvider

class IdentityInfoProvider : UserContextProvider {

    /**
     * Evaluated on each read; no account or no uid yields "0".
     */
    override val userId: String
        get() {
            // The account lookup runs whether or not the network is available.
            return ServiceRegistry.first(
                AccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getCurrentAccount()?.uid?.toString() ?: "0"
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
