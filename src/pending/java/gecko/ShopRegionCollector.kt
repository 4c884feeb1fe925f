/*
 * Watches auth status. When a logged-in account's shop region differs from the stored one,
 * ignoring case, it saves the new region, resets the provider's hosts and restarts the app.
 */
package gecko

import app.registry.ServiceRegistry
import app.shop.HybridHostProvider
import auth2.AuthStatus
import kotlinx.coroutines.flow.FlowCollector

class ShopRegionCollector(private val gecko: GeckoManager) : FlowCollector<AuthStatus> {
    override suspend fun emit(value: AuthStatus) {
        val status = value
        val shopRegion = status.account?.shopRegion
        val currentRegion = gecko.keva.getString("shop_region", "")
        // An empty stored region never triggers this, and "us" against "US" counts as equal.
        if (status.hasLogin && !shopRegion.isNullOrEmpty() && currentRegion.isNotEmpty() && currentRegion.uppercase() != shopRegion.uppercase()) {
            gecko.keva.storeString("shop_region", shopRegion)
            ServiceRegistry.first(HybridHostProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend").resetHosts()
            gecko.restartApp()
        }
    }
}
