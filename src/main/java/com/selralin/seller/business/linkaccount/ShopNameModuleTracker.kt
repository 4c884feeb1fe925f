/*
 * Tags tracking params with the shop-name module name; invoke lets the object be passed as a
 * (TrackParams) -> Unit function.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

object ShopNameModuleTracker : (TrackParams) -> Unit {
    override operator fun invoke(params: TrackParams) {
        params.trackShopNameModule()
    }

    inline fun TrackParams.trackShopNameModule() {
        put("module_name", "org_account_info_shopname_module")
    }
}
