/*
 * Wraps the matchDistrictData field of AddressEditParams as a one-argument property reference, so
 * code taking a KProperty1 can read it.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

internal object MatchDistrictDataProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "matchDistrictData",
    "getMatchDistrictData()Lseller/MatchDistrictData;",
    0
) {
    /**
     * A receiver of another type makes the cast throw; a null MatchDistrictData is returned as is.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AddressEditParams).matchDistrictData
    }
}
