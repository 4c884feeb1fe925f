/*
 * Wraps the recommendData field of AddressEditParams as a one-argument property reference, so code
 * taking a KProperty1 can read the AddressRecommendActivityEnterParams it holds.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

internal object RecommendDataProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "recommendData",
    "getRecommendData()Lcom/selralin/seller/business/sellerinfo/address/recommend/AddressRecommendActivityEnterParams;",
    0
) {
    /**
     * The cast throws for any receiver that is not AddressEditParams.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AddressEditParams).recommendData
    }
}
