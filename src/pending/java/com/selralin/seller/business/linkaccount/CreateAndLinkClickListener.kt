/*
 * Handles a tap on the create-and-link option. It records the click, marks this option selected
 * and deselects the other one. It then enables the confirm button and points it at
 * CloseSheetClickListener, which closes the sheet and reloads status.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.R

internal class CreateAndLinkClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val btnBgLayout: LinearLayout,
    private val radioButton: RadioButton,
    private val otherRadioButton: RadioButton,
    private val otherBgLayout: LinearLayout,
    private val buttonConfirm: M4BButton
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        nextStartActivity.trackButtonClick("create_and_link_org_account")
        btnBgLayout.setBackgroundResource(R.drawable.link_account_option_selected_bg)
        radioButton.isChecked = true
        // The other option is reset only when it was checked, so only one of the two options stays
        // selected.
        if (otherRadioButton.isChecked) {
            otherBgLayout.setBackgroundResource(R.drawable.link_account_option_unselected_bg)
            otherRadioButton.isChecked = false
        }
        // Unlike the bind and verify options, this one takes no form or tips layouts, so their
        // visibility stays as it was.
        buttonConfirm.isEnabled = true
        // Each tap replaces the confirm button's previous action with a new listener using delay
        // 300.
        buttonConfirm.setOnClickListener(
            CloseSheetClickListener(
                300,
                nextStartActivity
            )
        )
    }
}
