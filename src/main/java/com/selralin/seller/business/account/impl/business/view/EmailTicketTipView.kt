/*
 * Shows a centred tip sentence followed by a styled, tappable contact link. Tapping the link opens
 * the contact-us route and then runs the callback stored in clickAction, which callers replace
 * through setOnClickAction.
 */
package com.selralin.seller.business.account.impl.business.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import app.resources.Attrs
import app.resources.Strings
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import mux.spans.LinkTextBuilder
import mux.spans.LinkTextMovementMethod
import mux.spans.TextFormatter
import router.RouteNavigator
import scheme.SchemeUriBuilder

class EmailTicketTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.emailTicketTipViewStyle
) : MuxTextView(context, attrs, defStyleAttr) {


    /**
     * Defaults to a no-op so the link works before any action is set; it is read when the link is
     * tapped, so setting it after construction still takes effect.
     */
    private var clickAction: () -> Unit = {}

    init {

        val tipsText = LinkTextBuilder()
            .setTextRes(Strings.contact_us_link)
            .setFont(61)
            .setOnClick {
                // The route opens first, and the caller's action runs only after it.
                RouteNavigator.open(context, SchemeUriBuilder.buildTtsellerUri("//contact_us"))
                clickAction.invoke()
            }
            .setColorAttr(Attrs.mux_TextLink)
            .build(context) as SpannableStringBuilder

        setGravity(Gravity.CENTER)
        setMuxFont(61)
        setTextColor(MuxResourceUtils.getColorOrNull(context, Attrs.tipTextColor) ?: Color.BLACK)
        // The tip string gets two spaces and a %s placeholder appended, and TextFormatter fills
        // that placeholder with the styled link text built above.
        text = TextFormatter.format(
            context.getString(Strings.email_ticket_tip) + "  %s",
            tipsText
        )
        // Routes touches on the text to the link span so its click handler can fire.
        movementMethod = LinkTextMovementMethod
    }

    fun setOnClickAction(action: () -> Unit) {
        clickAction = action
    }
}
