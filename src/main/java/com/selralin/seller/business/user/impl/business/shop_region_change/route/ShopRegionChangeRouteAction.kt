/*
 * Handles a route that changes the shop region: it reads a region code and an optional next schema
 * from the extras and passes both to ShopRegionSelectManager.
 */
package com.selralin.seller.business.user.impl.business.shop_region_change.route

import android.content.Context
import android.os.Bundle
import com.bytedance.router.route.RouteAction
import seller.shopregion.RegionSelectInfo
import seller.shopregion.ShopRegionSelectManager

class ShopRegionChangeRouteAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        val regionCode = extra?.getString("region")
        val nextSchema = extra?.getString("next_schema")
        // A missing or empty region code ends the route without selecting anything, while a null
        // next schema is still passed through unchanged.
        if (regionCode.isNullOrEmpty()) return Unit
        val regionInfo: RegionSelectInfo = RegionSelectInfo(regionCode)
        ShopRegionSelectManager.selectShopRegion(regionInfo, nextSchema)
        return Unit
    }
}
