/*
 * Property-reference object for ShopViewModel2.shopUpdateData. Its get casts the receiver to
 * ShopViewModel2, so a null receiver or any other type throws, and otherwise returns the value.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object ShopUpdateDataGetter : PropertyReference1Impl(ShopViewModel2::class.java, "shopUpdateData", "getShopUpdateData()Lcom/selralin/seller/business/setting/shop/vm/ShopUpdateData;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).shopUpdateData;
        }
}
