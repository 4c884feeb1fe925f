/*
 * Works out which country the seller operates in and lists supported regions. getCurrentRegion
 * checks, in order, the shop region from the user service, a manually selected region, the shop
 * region saved in shared preferences, and finally the user service's default region. Two
 * background collectors started at construction keep this state consistent: a sign-out clears the
 * saved shop region, and any non-blank shop region emitted clears the manual selection. The saved
 * value sits in the companion object, so all instances share one preference entry.
 */
package com.selralin.seller.business.user.impl.service_impl

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.login2.AuthInfoManager as IAuthInfoManager
import com.selralin.seller.business.user.service.IUserService
import dispatchers.AppDispatchers
import geo.CountryCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.cache4.SharedPreferencesProvider
import app.user.IRegionService as RegionServiceKey
import app.registry.ServiceRegistry as ServiceLocator
class RegionServiceImpl : RegionServiceKey {

    /**
     * Built once on first access; getSupportedRegionCodes returns only these six codes, not the
     * full list from getSupportedRegions.
     */
    private val southeastAsiaCodes: List<String> by lazy { buildSouthEastAsiaCodes() }
    private val latinAmericaCodes: List<String> by lazy { buildLatinAmericaCodes() }
    /**
     * Set by selectRegion and reset to null by the shop-region collector, so a manual choice holds
     * only until a non-blank shop region arrives.
     */
    private var region: CountryCode? = null

    init {
        CoroutineScope(AppDispatchers.background()).launch {
            // If the auth service is not registered the lookup yields null and the saved shop
            // region is never reset.
            ServiceLocator.getServiceOrNull(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )?.authStatusFlow?.collect {
                // Once the account is signed out (not the placeholder status before the first
                // one), the saved shop region is cleared so the next account does not inherit it.
                if (!it.hasLogin && !it.isInitialValue) {
                    shopRegionSP = ""
                }
            }
        }
        CoroutineScope(AppDispatchers.background()).launch {
            val userService = ServiceLocator.getServiceOrNull(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
            // A missing user service means nothing is collected, so the manual selection is never
            // cleared this way.
            val currentShopRegion = userService?.currentShopRegion
            currentShopRegion?.collect { regionName ->
                // A known shop region replaces the manually selected one
                if (!regionName.isNullOrBlank()) {
                    region = null
                }
            }
        }
    }

    override fun getSupportedRegions(): List<CountryCode> {
        return listOf(
            CountryCode.UnitedStates.instance,
            CountryCode.UnitedKingdom.instance,
            CountryCode.Germany.instance,
            CountryCode.France.instance,
            CountryCode.Spain.instance,
            CountryCode.Italy.instance,
            CountryCode.Ireland.instance,
            CountryCode.Brazil.instance,
            CountryCode.Mexico.instance,
            CountryCode.Indonesia.instance,
            CountryCode.Vietnam.instance,
            CountryCode.Malaysia.instance,
            CountryCode.Thailand.instance,
            CountryCode.Singapore.instance,
            CountryCode.Philippines.instance
        )
    }

    override fun getSupportedRegionCodes(): List<String> {
        return southeastAsiaCodes
    }

    override fun getOptionalRegionCodes(): List<String> {
        return latinAmericaCodes
    }

    override fun getCurrentRegion(): CountryCode {
        val shopRegion = ServiceLocator.getService(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getShopRegion()

        // Null only when the user service reports no shop region.
        val shopRegionRegionRes = shopRegion?.let {
            CountryCode.fromCode(shopRegion)
        }
        val shopRegionSP = shopRegionRegionRes?.code
        // A live shop region with a non-blank code is also saved to preferences as a side effect;
        // otherwise the previously saved code is used. The local name shadows the companion
        // property, hence the Companion prefix.
        val shopRegionSPRegion = if (shopRegionRegionRes != null && !shopRegionSP.isNullOrBlank()) {
            Companion.shopRegionSP = shopRegionSP
            shopRegionRegionRes
        } else if (Companion.shopRegionSP.isNotBlank()) {
            CountryCode.fromCode(Companion.shopRegionSP)
        } else {
            null
        }

        val sysRegionRegionRes =
            CountryCode.fromCode(
                ServiceLocator.getService(
                    IUserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).getDefaultSupportRegion()
            )

        // shopRegionSPRegion only adds anything when the live shop region is missing, so in that
        // case a manual selection outranks the saved shop region.
        return shopRegionRegionRes ?: region ?: shopRegionSPRegion ?: sysRegionRegionRes
    }

    /**
     * Returns the codes of all fifteen supported regions, unlike getSupportedRegionCodes.
     */
    override fun getOptionalRegionNames(): List<String> {
        return getSupportedRegions().map {
            it.code
        }
    }

    /**
     * Held only in memory, not persisted, and ignored by getCurrentRegion while a live shop region
     * exists.
     */
    override fun selectRegion(code: String) {
        this.region = CountryCode.fromCode(code)
    }

    @SuppressLint("CommitPrefEdits")
    companion object {
        /**
         * Opened when the companion is first initialised, which also looks up the app context
         * service at that point.
         */
        private val shopRegionPrefs: SharedPreferences =
            SharedPreferencesProvider.getPreferences(
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context,
                "shop_region_sp",
                true
            )
        var shopRegionSP: String
            get() = shopRegionPrefs.getString("shop_region", "") ?: ""
            set(value) {
                // Skips writing an unchanged value; the getter reads a missing entry as an empty
                // string.
                if (value == shopRegionSP) {
                    return
                }
                shopRegionPrefs.edit().putString("shop_region", value).apply()
            }

        private fun buildSouthEastAsiaCodes(): List<String> {
            return listOf("ID", "MY", "VN", "TH", "SG", "PH")
        }

        private fun buildLatinAmericaCodes(): List<String> {
            return listOf("MX", "BR")
        }
    }
}
