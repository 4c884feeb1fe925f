/*
 * Property reference to RegionPickerState.level; get casts its untyped argument, so any other
 * object type throws ClassCastException.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.jvm.internal.PropertyReference1Impl
import region.picker.RegionPickerState

internal object LevelReference : PropertyReference1Impl(
    RegionPickerState::class.java, "level", "getLevel()I", 0
) {
    override fun get(
        t: Any?
    ): Any? {
        return (t as RegionPickerState).level
    }
}
