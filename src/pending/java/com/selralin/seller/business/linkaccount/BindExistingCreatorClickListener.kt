/*
 * Handles a tap on the bind-existing-creator option. It records the click, marks this option
 * selected and clears the other option, and hides the org form and tips. It then enables the
 * confirm button and points it at UnlinkClickListener, which closes the sheets and starts linking.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.R

internal class BindExistingCreatorClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val btnBgLayout: LinearLayout,
    private val radioButton: RadioButton,
    private val otherRadioButton: RadioButton,
    private val otherBgLayout: LinearLayout,
    private val llForm: LinearLayout,
    private val llOrgAccountTips: LinearLayout,
    private val buttonConfirm: M4BButton
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        // A null view is ignored, so nothing is tracked and no view changes.
        if (v == null) {
            return
        }
        nextStartActivity.trackButtonClick("bind_existing_creator_account")

        btnBgLayout.setBackgroundResource(R.drawable.link_account_option_selected_bg)
        radioButton.isChecked = true
        // The other option's background and check are reset only when it was checked, which keeps
        // the two radio buttons mutually exclusive.
        if (otherRadioButton.isChecked) {
            otherBgLayout.setBackgroundResource(R.drawable.link_account_option_unselected_bg)
            otherRadioButton.isChecked = false
        }
        // The form and tips belong to the verify-existing-org path, so they are hidden for this
        // option.
        llForm.visibility = View.GONE
        llOrgAccountTips.visibility = View.GONE
        buttonConfirm.isEnabled = true
        // Each tap installs a new listener with delay 300, replacing whatever action the confirm
        // button had before.
        buttonConfirm.setOnClickListener(
            UnlinkClickListener(
                300,
                nextStartActivity
            )
        )
    }
}
