/*
 * Supplies the seller map, preferring the home data cached as JSON in local settings. When no JSON
 * is stored or it has no seller map, it falls back to the user service's cached common data,
 * fetched with false. If that also yields nothing, it returns an empty map, so callers never get
 * null.
 */
package app.home

import json.GsonProvider
import app.registry.ServiceRegistry
import settings.SettingsManager2
import com.selralin.seller.business.user.service.IUserService as UserService
import client.AppHomeData
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import seller.data.Seller
import seller.shop.SellerMapProvider

class HomeSellerMapProvider : SellerMapProvider {
    override fun getSellers(): Map<String, Seller> {
        val homeDataValue = SettingsManager2.obtain(HomeDataLocalSettings::class.java).getHomeDataJsonString()
            ?.let { GsonProvider.getDefaultGson().fromJson(it, AppHomeData::class.java) }?.sellerMap
        if (homeDataValue != null) {
            return homeDataValue
        } else {
            return ServiceRegistry.getService(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.sellerMap ?: emptyMap<String, Seller>()
        }
    }
}
