/*
 * Converts between dp, sp and pixels using the display metrics of the given Context's resources.
 */
package com.ixrerex.commons.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * The density-scaled float is rounded to the nearest Int.
 */
fun dpToPx(i: Int, c: Context) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i.toFloat(), c.resources.displayMetrics).roundToInt()

/**
 * Divides by densityDpi over the 160 dpi baseline and truncates, unlike dpToPx, which rounds; for
 * example 300 px at 480 dpi gives 300 / 3 = 100 dp.
 */
fun pxToDp(i: Int, c: Context) : Int {
    return (i / (c.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
}

fun spToPx(f: Float, c: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f, c.resources.displayMetrics)
}
