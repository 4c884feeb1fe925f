/*
 * Shows consent text with one embedded link that opens the privacy policy page and then calls
 * clickAction. The link span is built first and then put into the consent string resource, so that
 * resource must hold a format placeholder for the link to appear.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.getResourceColor
import app.protocol.PolicyType
import app.protocol.ProtocolUrlResolver
import router.RouteNavigator
import resources.R
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter

class FastOnboardingConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.muxTextViewStyle
) : MuxTextView(context, attrs, defStyleAttr) {
    private var clickAction: () -> Unit = {}

    init {
        val linkText = LinkTextBuilder().text(R.string.Shop_ShopOnboardingUserAccess)
            .font(61)
            .onClick {
                // Navigation happens before clickAction, so the policy page opens on every tap
                // whatever the action then does.
                RouteNavigator.open(context, ProtocolUrlResolver.resolve(PolicyType.TOKO_PRIVACY))
                clickAction()
            }
            .color(R.attr.linkColor)
            .build(context) as SpannableStringBuilder

        setMuxFont(61)
        setTextColor(context.getResourceColor(R.attr.consentTextColor) ?: Color.BLACK)
        // The consent string is the format here, not an argument.
        text = TextFormatter.format(context.getString(R.string.Shop_ShopOnboardingUserConsent), linkText)
        movementMethod = MovementMethods.instance
    }
}
