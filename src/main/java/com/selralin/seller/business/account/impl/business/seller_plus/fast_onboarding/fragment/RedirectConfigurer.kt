/*
 * Adds a redirect_applink parameter pointing at the binding page to a route; LoginClickListener
 * applies it when opening login.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import com.bytedance.router.SmartRoute
import scheme.SchemeUriBuilder

object RedirectConfigurer : (SmartRoute) -> Unit {
    override fun invoke(openRoute: SmartRoute) {
        openRoute.withParam("redirect_applink", SchemeUriBuilder.buildTtsellerUri("//toko_account_binding"))
    }
}
