package com.selralin.seller.business.chatting.keyboard

import com.bytedance.router.SmartRoute

/**
 * Passed as the route configurer for the voucher list; it leaves the route unchanged.
 */
internal object VoucherRouteConfigurer: (SmartRoute) -> Unit {
    override fun invoke(route: SmartRoute) {
        // The voucher list route needs no extra options.
    }

}
