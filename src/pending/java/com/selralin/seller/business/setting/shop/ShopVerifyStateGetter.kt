/*
 * Property-reference object for ShopViewModel2.shopVerifyState, a BaseInfoStatus according to its
 * signature. Its get returns the value after casting the receiver to ShopViewModel2.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object ShopVerifyStateGetter : PropertyReference1Impl(ShopViewModel2::class.java, "shopVerifyState", "getShopVerifyState()Lseller/BaseInfoStatus;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).shopVerifyState;
        }
}
