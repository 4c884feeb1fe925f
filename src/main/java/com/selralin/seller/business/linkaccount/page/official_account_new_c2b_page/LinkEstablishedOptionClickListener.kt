/*
 * Debounced handler for the link-established option: it checks the second radio box, tracks the
 * click, enables the confirm button and points it at a ConfirmClickListener with a wait of 300.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountChooseTypeBinding

class LinkEstablishedOptionClickListener(
    waitMills: Long,
    private val binding: LinkAccountChooseTypeBinding,
    private val activity: NewOfficialAccountActivity,
    private val button: M4BButton
) : DebounceOnClickListener(waitMills) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        binding.secondRadioBox.checked = true
        activity.trackButtonClick("link_established_account")
        button.isEnabled = true
        // Overwrites the DialogDismissClickListener the create-and-link option may have set, so
        // the option chosen last decides the button's action.
        button.setOnClickListener(ConfirmClickListener(300, activity))
    }
}
