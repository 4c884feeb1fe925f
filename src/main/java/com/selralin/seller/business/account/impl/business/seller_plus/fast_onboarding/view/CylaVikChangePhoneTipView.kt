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

/**
 * Tip text with a tappable link on a second line; call setTipContent to fill it.
 */
class CylaVikChangePhoneTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.muxTextViewStyle
) : MuxTextView(context, attrs, defStyleAttr) {
    /**
     * Defaults to a no-op so a tap before setClickAction does nothing.
     */
    private var clickAction: () -> Unit = {}

    fun setClickAction(clickAction: () -> Unit) {
        this.clickAction = clickAction
    }

    fun setTipContent(prefillText: String, originLink: String) {
        // The link spans are built here so TextFormatter can place them into the plain tip text.
        val linkText = LinkTextBuilder().url(originLink)
            .font(61)
            .onClick { clickAction() }
            .color(R.attr.linkColor)
            .build(context) as SpannableStringBuilder

        gravity = Gravity.CENTER
        setMuxFont(61)
        setTextColor(context.getResourceColor(R.attr.tipTextColor) ?: Color.BLACK)
        // "\n %s" puts the link on its own line, with %s replaced by linkText; the tip text is
        // passed as an argument, so a % in it is not read as a format token.
        text = TextFormatter.format("%s\n %s", SpannableStringBuilder(prefillText), linkText)
        // Without a link movement method, taps on the link span are ignored.
        movementMethod = MovementMethods.instance
    }
}
