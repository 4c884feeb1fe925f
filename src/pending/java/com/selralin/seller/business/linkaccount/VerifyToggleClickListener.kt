/*
 * Toggles the account check box on a debounced tap and swaps its background. It then recomputes
 * the confirm button from this box's new state and the shop-name check box.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding

class VerifyToggleClickListener(
    debounceInterval: Long,
    private val type: String,
    private val text: MuxEditText,
    private val activity: NewOfficialAccountActivity,
    private val binding: LinkAccountInformationCheckSheetBinding,
    private val button: M4BButton
) :
    DebouncedClickListener(debounceInterval) {

    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        val isSelected = v.isSelected
        v.isSelected = !isSelected
        v.setBackgroundResource(
            if (v.isSelected)
                LinkAccountResources.drawable.checked_bg else LinkAccountResources.drawable.not_checked_bg
        )
        // With verify_shop_name_failed, an empty shop name returns early, so the button is
        // unchanged even though the box was flipped. Any other type changes only the box.
        when (type) {
            "verify_shop_name_failed" -> {
                // The shop name must be filled in before the button state is refreshed
                if (text.text.isNullOrEmpty()) return
                activity.updateConfirmButton(v.isSelected, binding.shopNameCheck.isSelected, button)
            }

            "verify_passed" -> {
                activity.updateConfirmButton(v.isSelected, binding.shopNameCheck.isSelected, button)
            }
        }

    }
}
