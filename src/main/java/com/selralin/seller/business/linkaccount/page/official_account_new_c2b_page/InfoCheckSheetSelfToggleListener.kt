/*
 * Debounced handler for a checkbox-like view in the information check sheet: each click flips the
 * view's selected state and drawable, then, if the verify status allows, sets whether the confirm
 * button is enabled from the first divider and this view's own state.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding
import design.CheckboxDrawables

class InfoCheckSheetSelfToggleListener(
    waitMills: Long,
    private val verifyStatus: String,
    private val shopNameInput: MuxEditText,
    private val activity: NewOfficialAccountActivity,
    private val binding: LinkAccountInformationCheckSheetBinding,
    private val button: M4BButton
) : DebounceOnClickListener(waitMills) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        v.isSelected = !v.isSelected
        v.setBackgroundResource(
            if (v.isSelected) CheckboxDrawables.checked else CheckboxDrawables.unchecked
        )
        // Only "verify_passed", or "verify_shop_name_failed" with a non-empty shop name, reaches
        // the enable update; any other status returns after the toggle, leaving the button as it
        // was.
        when (verifyStatus) {
            "verify_passed" -> {}
            "verify_shop_name_failed" -> if (shopNameInput.text?.isNotEmpty() != true) return
            else -> return
        }
        // The clicked view's own state is passed as the second flag, where the sibling listener
        // reads binding.secondDivider instead.
        activity.setConfirmEnabled(
            binding.firstDivider.isSelected,
            v.isSelected,
            button
        )
    }
}
