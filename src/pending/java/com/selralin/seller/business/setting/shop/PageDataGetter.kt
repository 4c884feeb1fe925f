/*
 * Property-reference object whose get casts the receiver to ShopViewModel2 and returns its
 * pageData. A null receiver or any other type makes the cast throw.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object PageDataGetter : PropertyReference1Impl(ShopViewModel2::class.java, "pageData", "getPageData()Lseller/AppCommonData;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).pageData;
        }
}
