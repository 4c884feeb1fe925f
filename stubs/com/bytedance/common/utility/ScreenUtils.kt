// Stand-in for the common utility SDK's screen helpers (also met as m_2): sizes from the display metrics and the status bar dimension.
package com.bytedance.common.utility

import android.annotation.SuppressLint
import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The status bar height in pixels, 0 where the system names none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/** The same helpers under their letter names. */
object m_2 {
    @JvmStatic
    fun f(context: Context): Int = ScreenUtils.getScreenWidth(context)

    @JvmStatic
    fun d(context: Context): Int = ScreenUtils.getScreenHeight(context)

    @JvmStatic
    fun g(context: Context): Int = ScreenUtils.getStatusBarHeight(context)
}
