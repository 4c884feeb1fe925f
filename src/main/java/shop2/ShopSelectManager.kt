/*
 * Keeps the user's chosen shop in memory and persists it for each account as JSON in a Keva repo,
 * keyed by the uid. On first access it restores the stored choice for the current uid and starts
 * watching the auth status. A logout clears the choice and the storage, refreshes the home service
 * and calls logout on the user service. selectShop ignores a shop that matches the current seller
 * ID param; otherwise it stores the choice, posts a ShopRegionEvents event and refreshes home.
 */
package shop2

import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.keva.Keva
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import app.compat.CompatHelper
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import app.home.HomeTabService as IHomeService
import app.concurrent.JsonCodec
import json.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.common.SellerIdParam as ISellerIdParam
import seller.shop.ShopRegionEvents
import com.selralin.seller.business.user.service.IUserService

object ShopSelectManager {
    private val repo = Keva.getRepo("user_select_shop_info")
    var selectedShop: ShopSelectInfo? = null
        private set

    init {
        // Restoring runs only when an account is present; with no uid, selectedShop stays null
        // until selectShop sets it.
        currentUid()?.let {
            val str = repo.getString("uid_$it", null)
            if (str != null) {
                selectedShop = JsonCodec.fromJson(str, ShopSelectInfo::class.java)
            }
        }
        // GlobalScope ties this collection to no lifecycle, so it keeps running on the calc
        // dispatcher after init returns.
        GlobalScope.launch(ExecutorDispatchers.calcDispatcher) {
            ServiceRegistry.first(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow()
                .collect { status ->
                    // drop the selection once the user is logged out (the initial value is ignored)
                    if (!status.hasLogin && !status.isInitialValue) {
                        reset()
                        ServiceRegistry.first(
                            IHomeService::class.java,
                            "com/selralin/seller/business/home/IHomeService"
                        ).refresh()
                        ServiceRegistry.first(
                            IUserService::class.java,
                            "com/selralin/seller/business/user/service/IUserService"
                        ).logout()
                    }
                }
        }
    }

    /**
     * Returns null when there is no current account, which callers treat as nothing to read or
     * store.
     */
    private fun currentUid() = ServiceRegistry.first(
        IAccountService::class.java,
        "com/selralin/seller/business/account/service/IAccountService"
    ).getCurrentAccount()?.uid

    fun reset() {
        selectedShop = null
        // Clears the whole repo, so the stored choices for every uid are removed, not only the
        // current one.
        repo.clear()
        CompatHelper.logPlain("ShopRegionSelectManager", "reset shop region")
    }

    fun selectShop(shopInfo: ShopSelectInfo) {
        // Choosing the shop that the seller ID param already reports does nothing: nothing is
        // stored, posted or refreshed.
        if (shopInfo.sellerID == ServiceRegistry.first(
                ISellerIdParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
            ).get()
        ) {
            return
        }
        // The in-memory choice is set before the uid check, so it changes even when no uid exists
        // and nothing is persisted.
        selectedShop = shopInfo
        currentUid()?.let {
            repo.storeString("uid_$it", GsonProvider.getGson().toJson(shopInfo))
            val event = ShopRegionEvents()
            val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            // The event is posted under the ShopRegionEvents class name as its key.
            core.postEvent(ShopRegionEvents::class.java.name, event, 0L)
            ServiceRegistry.first(
                IHomeService::class.java,
                "com/selralin/seller/business/home/IHomeService"
            ).refresh()
        } ?: Ensure.ensureNotReachHere(
            "user select new region but currentUid is null"
        )
    }
}
