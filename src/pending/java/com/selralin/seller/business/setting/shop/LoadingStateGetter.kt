/*
 * Property-reference object for ShopViewModel2.loadingState. Its get casts the receiver to
 * ShopViewModel2, so a null receiver or any other type throws, and otherwise returns that
 * property.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object LoadingStateGetter : PropertyReference1Impl(ShopViewModel2::class.java, "loadingState", "getLoadingState()Lcom/selralin/seller/business/setting/shop/vm/ShopLoadingState;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).loadingState;
        }
}
