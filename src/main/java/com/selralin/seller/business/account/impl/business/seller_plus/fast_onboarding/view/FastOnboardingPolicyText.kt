/*
 * A vertical layout that inflates a policy-text layout into itself and shows only its primary
 * text, filled with the legal text for the Countries.id region. The icon and secondary text views
 * are hidden at construction, and all setup happens in init.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.selralin.seller.business.account.impl.databinding.AccountRegisterWelcomePolicyTextBinding
import ui.legal.LegalTextBuilder
import app.region2.Countries
import resources.R
import mux.spans.MovementMethods

class FastOnboardingPolicyText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var checkListener: (Boolean) -> Unit = {}
    private var checked: Boolean = true

    val binding: AccountRegisterWelcomePolicyTextBinding

    init {
        // Inflation must attach to this before bind, since bind looks up the child views under
        // this view.
        LayoutInflater.from(context).inflate(R.layout.policyText, this, true)
        binding = AccountRegisterWelcomePolicyTextBinding.bind(this)

        orientation = VERTICAL
        // Lets children draw outside this layout's bounds.
        clipChildren = false

        binding.iconView.hide()
        binding.primaryText.setMuxFont(61)
        binding.secondaryText.hide()

        // The legal text is Indonesia's (Countries.id), chosen at construction.
        binding.primaryText.text = LegalTextBuilder.getLegalText(context, Countries.id.region)
        binding.primaryText.movementMethod = MovementMethods.instance
    }
}
