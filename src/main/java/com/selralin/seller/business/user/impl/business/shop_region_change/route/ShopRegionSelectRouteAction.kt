/*
 * Opens the shop region picker as a fragment on a FragmentActivity. It first looks up the country
 * bar provider and the current region code in ServiceRegistry. It builds the region list from a
 * JSON extra, or from buildRegionItems when that yields nothing. It then shows
 * ShopRegionSelectFragment in normal select mode, along with a "previousPage" value taken from the
 * extras.
 */
package com.selralin.seller.business.user.impl.business.shop_region_change.route

import app.activity.ActivityTracker
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.selralin.seller.business.user.impl.business.shop_region_change.ShopRegionSelectFragment
import json.GsonProvider
import json.JsonUtils
import app.registry.ServiceRegistry
import region.buildRegionItems
import region.toRegionItem
import seller.shop.CountryBarProvider as ICountryBarProvider
import app.user.IRegionService
import com.bytedance.router.route.RouteAction
import seller.data.CountryElement
import seller.shopregion.RegionSelectMode

class ShopRegionSelectRouteAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        // The passed context is used when it is a FragmentActivity; otherwise the tracked top
        // activity is tried, and if neither qualifies the route returns without showing a picker.
        val activity =
            (context as? FragmentActivity)
                ?: (ActivityTracker.getTopActivity() as? FragmentActivity) ?: return Unit
        val countryBarProvider =
            ServiceRegistry.first(ICountryBarProvider::class.java, "com/selralin/seller/business/user/service/region_change/ICountryBarProvider")
        val countryBar = countryBarProvider.getCountryBar()
        val currentRegion =
            ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
                .getCurrentRegion().code
        val countryElementsJson = extra?.getString("countryElements")
        // An explicit title extra wins; otherwise the country bar's title is used, and the
        // literal "Regions" only when no country bar is available.
        val title = extra?.getString("title") ?: if (countryBar != null) countryBar.title else "Regions"
        // A missing "countryElements" extra gives a null JSON string here, and a null result sends
        // the next step to the default region list.
        val countryElements: List<CountryElement>? = JsonUtils.fromJson(
            GsonProvider.getDefaultGson(), countryElementsJson, object : TypeToken<List<CountryElement>>() {}.type
        )
        // Each parsed element is converted with the current region code, so the item matching the
        // current region can be marked; a null from buildRegionItems becomes an empty list below.
        val regions = countryElements?.map { it.toRegionItem(currentRegion) } ?: buildRegionItems()
        ShopRegionSelectFragment.newInstance(
            title, regions ?: emptyList(), currentRegion, RegionSelectMode.NORMAL_REGION_SELECT, {
                // the picked region is not handled by this route
            }, mapOf("previousPage" to (extra?.getString("previousPage") ?: "unknown")),
        ).show(
            activity.supportFragmentManager
        )
        return Unit
    }
}
