/*
 * Property-reference object whose get returns shopLogo, an Image according to its signature, from
 * a receiver cast to ShopViewModel2.
 */
package com.selralin.seller.business.setting.shop

import shopstate.ShopViewModel2
import kotlin.jvm.internal.PropertyReference1Impl

internal object ShopLogoGetter : PropertyReference1Impl(ShopViewModel2::class.java, "shopLogo", "getShopLogo()Lcommon/Image;", 0) {
        override fun get(receiver: Any?): Any? {
                return (receiver as ShopViewModel2).shopLogo;
        }
}
