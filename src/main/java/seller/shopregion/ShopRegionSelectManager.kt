/*
 * Keeps the shop region a user picked and stores it per account in preferences, keyed by uid.
 * Initialisation loads the stored choice for the current account and starts a collector that
 * clears it on logout. In selectShopRegion, a pick that matches the app's current region only
 * opens the next schema. Any other pick is stored, pushed into the user service's region flow, and
 * announced through postRegionChange.
 */
package seller.shopregion

import com.selralin.seller.business.account.service.IAccountService as AccountService

import app.activity.ActivityTracker

import app.cache4.SharedPreferencesProvider
import app.compat.CompatHelper
import app.concurrent.JsonCodec
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider

import router.RouteNavigator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import main.tab.TabSelector

import seller.shop.UserChangeShopRegionEvent

object ShopRegionSelectManager {

    /**
     * This value is passed as the preferences name. Entries inside it are keyed as uid_ plus the
     * account uid.
     */
    private const val PREF_KEY = "user_select_shop_region_info"

    private val prefs =
        SharedPreferencesProvider.getPreferences(
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context,
            PREF_KEY,
            true
        )

    /**
     * In-memory choice, null when nothing is stored for the current account or after a reset.
     */
    var selectedRegion: RegionSelectInfo? = null
        private set

    init {
        val curUid = currentUid()
        if (curUid != null) {
            // Only a record saved under the current uid is read. A missing entry, or no logged-in
            // account, leaves selectedRegion null.
            prefs.getString("uid_${curUid}", null)?.also { recordStr ->
                selectedRegion = JsonCodec.fromJson(recordStr, RegionSelectInfo::class.java)
            }
            CompatHelper.logPlain(
                "ShopRegionSelectManager",
                "init selected shop region with ${selectedRegion?.countryCode}"
            )
        }

        // reset shop region khi đăng xuất
        GlobalScope.launch {
            ServiceRegistry.first(
                AccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().collect { status ->
                if (status.hasLogin.not() && status.isInitialValue.not()) {
                    resetShopRegion()
                }
            }
        }
    }

    private fun currentUid() = ServiceRegistry.first(
        AccountService::class.java,
        "com/selralin/seller/business/account/service/IAccountService"
    ).getCurrentAccount()?.uid

    fun resetShopRegion() {
        selectedRegion = null
        // clear() removes the entries of every account, not only the current one.
        prefs.edit().clear().commit()
        CompatHelper.logPlain("ShopRegionSelectManager", "reset shop region")
    }

    fun postRegionChange(shopRegion: String, schema: String?) {
        val current = ActivityTracker.currentActivity()
        // When the current screen is a TabSelector, the schema travels inside the event for that
        // screen to handle. Otherwise the event carries null and navigation happens here instead.
        if (current is TabSelector) {
            ApplicationScopeViewModelProvider
                .getViewModel(EventBusCore::class.java)
                .postEvent(
                    UserChangeShopRegionEvent::class.java.name,
                    UserChangeShopRegionEvent(shopRegion, schema),
                    0L
                )
        } else {
            ApplicationScopeViewModelProvider
                .getViewModel(EventBusCore::class.java)
                .postEvent(
                    UserChangeShopRegionEvent::class.java.name,
                    UserChangeShopRegionEvent(shopRegion, null),
                    0L
                )
            // A null or empty schema posts the event without navigating.
            if (schema != null && schema.isNotEmpty()) {
                RouteNavigator.open(schema)
            }
        }
    }

    fun selectShopRegion(shopRegion: RegionSelectInfo, nextSchema: String?) {
        val currentRegion = ServiceRegistry.first(
            RegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
        // The pick is compared with the app-wide region code, not with selectedRegion. Choosing
        // the region the app already uses leaves preferences, the flow and events untouched.
        if (shopRegion.countryCode == currentRegion) {
            // user select same region with current app region
            nextSchema?.also { schema ->
                RouteNavigator.open(schema)
            }
        } else {
            selectedRegion = shopRegion
            val curUid = currentUid()
            if (curUid != null) {
                // commit writes synchronously, so the stored record is in place before the change
                // event is posted.
                prefs.edit()
                    .putString("uid_${curUid}", JsonCodec.toJson(shopRegion))
                    .commit()
            } else {
                Ensure.ensureNotReachHere("user select new region but currentUid is null")
            }

            ServiceRegistry
                .first(
                    UserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).let {
                    // The write requires the exposed flow to be a MutableStateFlow at runtime; the
                    // cast throws ClassCastException if it is not.
                    @Suppress("UNCHECKED_CAST")
                    it.currentShopRegion as MutableStateFlow<String?>
                }.value = shopRegion.countryCode

            // The flow already holds the new code by the time subscribers receive this event.
            postRegionChange(shopRegion.countryCode, nextSchema)
            CompatHelper.logPlain(
                "ShopRegionSelectManager",
                "update new shop region to ${shopRegion.countryCode}"
            )
        }
    }
}
