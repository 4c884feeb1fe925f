/*
 * Shows the legal terms text for the user's current region, with clickable links, inside an
 * inflated layout. The region code is looked up from the service registry at construction.
 * refreshPolicyText repeats that lookup when the shown text must match a newer region.
 */
package com.selralin.seller.business.account.impl.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.registry.ServiceRegistry
import app.resources.Layouts
import app.resources.ViewIds
import app.user.IRegionService
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import mux.spans.LinkTextMovementMethod
import ui.legal.LegalTextBuilder

class LoginWelcomePolicyText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var policyText: MuxTextView

    init {
        LayoutInflater.from(context).inflate(Layouts.account_login_welcome_terms_text, this, true)
        // Children may draw outside this layout's bounds.
        clipChildren = false

        // The lateinit field is assigned here, before any use, so refreshPolicyText is valid at
        // any time after construction.
        policyText = requireViewById<MuxTextView>(ViewIds.textView_terms)
        policyText.setMuxFont(61)

        // The region is read once here, so a later region change appears only after
        // refreshPolicyText.
        policyText.text = LegalTextBuilder.getTermsText(
            context,
            ServiceRegistry.get(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code
        )
        policyText.movementMethod = LinkTextMovementMethod
    }

    fun refreshPolicyText() {
        // Only the text is replaced; the movement method set in init stays, so links remain
        // clickable.
        policyText.text = LegalTextBuilder.getTermsText(
            context,
            ServiceRegistry.get(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code
        )
    }
}
