/*
 * Works as a function value that styles any icon builder handed to it, changing that builder in
 * place rather than returning a new one.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import android.content.res.Resources
import android.util.TypedValue
import dimension.roundToPx
import ui.drawable2.MuxIconBuilder
import app.resources3.BackgroundTokens

internal object MuxIconStyler : (MuxIconBuilder) -> Unit {
    /**
     * Sets a surface background and a square 16dp icon, converted with the system display metrics.
     */
    override fun invoke(muxIcon: MuxIconBuilder) {
        muxIcon.apply {
            background = BackgroundTokens.surface
            // These are device-wide metrics, so the size does not follow a context's own density.
            with(Resources.getSystem().displayMetrics) {
                widthPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, this
                ).roundToPx()
                // Height repeats the width conversion to keep the icon square; at density 2.0,
                // applyDimension yields 32f for both.
                heightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, this
                ).roundToPx()
            }
        }
    }
}
