/*
 * Property-reference object for ShopViewModel2.shopImageState, which its signature types as
 * LogoAuditStatus. Its get casts the receiver to ShopViewModel2 and returns that value.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object ShopLogoAuditStatusGetter : PropertyReference1Impl(ShopViewModel2::class.java, "shopImageState", "getShopImageState()Lseller/LogoAuditStatus;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).shopImageState;
        }
}
