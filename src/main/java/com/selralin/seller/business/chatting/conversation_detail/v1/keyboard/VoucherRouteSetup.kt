package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.bytedance.router.SmartRoute

/**
 * Applies no extra options to the voucher list route.
 */
internal object VoucherRouteSetup : (SmartRoute) -> Unit {

    /**
     * Intentionally empty: the route is opened with its default options.
     */
    override fun invoke(route: SmartRoute) {
    }
}
