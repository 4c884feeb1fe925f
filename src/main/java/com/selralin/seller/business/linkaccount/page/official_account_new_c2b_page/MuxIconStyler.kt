/*
 * Configures a MuxIcon to show a fixed drawable in a square 16dp box, converting dp to pixels with
 * the system display metrics and rounding to whole pixels.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.content.res.Resources
import android.util.TypedValue

import res.DrawableRes2

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig

import dimension.DimensionUtils

/**
 * MuxIcon 样式设置实现
 */
object MuxIconStyler : (MuxIconConfig) -> Unit {
    override fun invoke(config: MuxIconConfig) {
        // 设置图标资源
        config.setIconRes(DrawableRes2.iconDrawable)
        // 设置尺寸为 16dp
        val dimension = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        )
        // Example: at a display density of 3, 16dp becomes 48px, applied to both width and height.
        config.setWidth(dimension)
        config.setHeight(dimension)  // 也需要设置高度
    }
}
