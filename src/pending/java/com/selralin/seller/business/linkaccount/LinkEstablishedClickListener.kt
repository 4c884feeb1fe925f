/*
 * Handles a tap on the link-established option. It records the click, marks this option selected
 * and clears the other one. It then enables the confirm button and points it at
 * ConfirmSheetClickListener, which starts fetching org accounts.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.R

internal class LinkEstablishedClickListener(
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
        nextStartActivity.trackButtonClick("link_established_account")

        btnBgLayout.setBackgroundResource(R.drawable.link_account_option_selected_bg)
        radioButton.isChecked = true
        // The other option's background and check are reset only when it was checked, which keeps
        // the two choices mutually exclusive.
        if (otherRadioButton.isChecked) {
            otherBgLayout.setBackgroundResource(R.drawable.link_account_option_unselected_bg)
            otherRadioButton.isChecked = false
        }
        // The button is enabled without any check on the selected user name, unlike the
        // verify-existing-org option.
        buttonConfirm.isEnabled = true
        // Each tap installs a fresh listener with delay 300, replacing the confirm button's
        // earlier action.
        buttonConfirm.setOnClickListener(
            ConfirmSheetClickListener(
                300,
                nextStartActivity
            )
        )
    }
}
