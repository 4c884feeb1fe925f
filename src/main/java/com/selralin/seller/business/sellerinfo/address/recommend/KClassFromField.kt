/*
 * Returns the AddressRecommendViewModel KClass it was built with, unchanged, on every call.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import kotlin.reflect.KClass

internal class KClassFromField(
    private val kClass: KClass<AddressRecommendViewModel>
) : () -> KClass<AddressRecommendViewModel> {
    override fun invoke(): KClass<AddressRecommendViewModel> {
        return kClass
    }
}
