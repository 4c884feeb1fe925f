/*
 * Configures a MuxIcon as a square of 16 dp on each side that shows the passed or failed check
 * drawable, chosen by the flag fixed at construction.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

internal class VerifyIconConfigurer(
    private val passed: Boolean
) : (MuxIconScope) -> Unit {

  override fun invoke(muxIcon: MuxIconScope) {
    configureIcon(muxIcon)
  }

  private fun configureIcon(muxIcon: MuxIconScope) = muxIcon.apply {
    val sideMuxIconMaxWidth: Float = 16.0f
    val sideMuxIconMaxHeight: Float = 16.0f
    // applyDimension converts dp to pixels using the system display metrics, and roundToInt yields
    // whole pixels: at density 2.0, 16 dp becomes 32 px, and at 1.5 it becomes 24 px.
    setWidth(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sideMuxIconMaxWidth,
            Resources.getSystem().displayMetrics
        ).roundToInt()
    )

    setHeight(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sideMuxIconMaxHeight,
            Resources.getSystem().displayMetrics
        ).roundToInt()
    )
    val resource = if (passed) LinkAccountResources.drawable.ic_check_passed
        else LinkAccountResources.drawable.ic_check_failed
    setIconRes(
        resource
    )
  }

}
