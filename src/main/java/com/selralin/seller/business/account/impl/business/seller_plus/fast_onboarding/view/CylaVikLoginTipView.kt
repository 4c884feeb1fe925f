/*
 * Shows a centred tip whose trailing link runs a caller-set action when tapped. The init block
 * builds the whole text once, at construction, from two string resources; setClickAction only
 * swaps the action the link calls, so it can be called before or after the view is laid out.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.getResourceColor
import resources.R
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter

class CylaVikLoginTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.muxTextViewStyle
) : MuxTextView(context, attrs, defStyleAttr) {

    private var clickAction: () -> Unit = {}

    init {
        // The link lambda reads clickAction when it is tapped, not when it is built, so an action
        // set later still runs.
        val linkText = LinkTextBuilder().url(context.getString(R.string.Shop_MultiStoreCreateStoreFailedStore))
            .font(61)
            .onClick { clickAction() }
            .color(R.attr.linkColor)
            .build(context) as SpannableStringBuilder

        gravity = Gravity.CENTER
        setMuxFont(61)
        setTextColor(context.getResourceColor(R.attr.tipTextColor) ?: Color.BLACK)
        text = TextFormatter.format("%s  %s", SpannableStringBuilder(context.getString(R.string.Shop_MultiStoreCreateStoreFailedLoginTips)), linkText)
        movementMethod = MovementMethods.instance
    }

    fun setClickAction(clickAction: () -> Unit) {
        this.clickAction = clickAction
    }
}
