/*
 * Property reference object that reads regionListData from a RegionPickerState; get takes an
 * untyped argument and casts it, failing with ClassCastException for other types.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.jvm.internal.PropertyReference1Impl
import region.picker.RegionPickerState

internal object RegionListDataReference : PropertyReference1Impl(
    RegionPickerState::class.java, "regionListData", "getRegionListData()Llogistics/ListDistrictsData;", 0
) {
    override fun get(
        t: Any?
    ): Any? {
        return (t as RegionPickerState).regionListData
    }
}
