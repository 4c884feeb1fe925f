/*
 * Property-reference object for ShopViewModel2.shopNameState, which its signature types as
 * LogoAuditStatus. Its get casts the receiver to ShopViewModel2 and returns that property.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object ShopNameStateGetter : PropertyReference1Impl(ShopViewModel2::class.java, "shopNameState", "getShopNameState()Lseller/LogoAuditStatus;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).shopNameState;
        }
}
