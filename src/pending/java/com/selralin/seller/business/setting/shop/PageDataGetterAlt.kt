/*
 * Reads pageData from a ShopViewModel2 receiver through a property reference. Its name, signature
 * and get body match PageDataGetter.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object PageDataGetterAlt : PropertyReference1Impl(ShopViewModel2::class.java, "pageData", "getPageData()Lseller/AppCommonData;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).pageData;
        }
}
