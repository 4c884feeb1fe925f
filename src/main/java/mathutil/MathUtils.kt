package mathutil

import dimension.DimensionUtils

/** A pixel size from TypedValue.applyDimension, rounded half up to whole pixels. */
fun Float.roundFloatToInt(): Int = DimensionUtils.round(this)

/** The same rounding as a property, for sizes already converted from dp. */
val Float.dpInt: Int
    get() = DimensionUtils.round(this)
