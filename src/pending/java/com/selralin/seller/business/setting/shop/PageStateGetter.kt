/*
 * Property-reference object that returns ShopViewModel2.pageState from get. The receiver is cast
 * without a check, so a null receiver or any other type throws.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStateGetter : PropertyReference1Impl(ShopViewModel2::class.java, "pageState", "getPageState()Lcom/selralin/seller/business/setting/shop/vm/ShopPageStata;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).pageState;
        }
}
