/*
 * Handles a tap on the verify-existing-org option. It records the click, selects this option,
 * clears the other one, and shows the org form and tips. It then points the confirm button at
 * ConfirmLinkClickListener, which verifies the chosen account from the map. The button's enabled
 * state follows whether a user name is already selected.
 */
package com.selralin.seller.business.linkaccount

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.R
import seller.TTUserInfo

internal class VerifyExistingOrgClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val btnBgLayout: LinearLayout,
    private val radioButton: RadioButton,
    private val otherRadioButton: RadioButton,
    private val otherBgLayout: LinearLayout,
    private val llForm: LinearLayout,
    private val llOrgAccountTips: LinearLayout,
    private val buttonConfirm: M4BButton,
    private val orgAccountInfoMap: Map<String, TTUserInfo>
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            // A null view is ignored, so neither the tracking nor the layout changes happen.
            return
        }
        nextStartActivity.trackButtonClick("verify_exist_org_account")
        btnBgLayout.setBackgroundResource(R.drawable.link_account_option_selected_bg)
        radioButton.isChecked = true
        // The other option is reset only when it was checked, which keeps the pair of radio
        // buttons mutually exclusive.
        if (otherRadioButton.isChecked) {
            otherBgLayout.setBackgroundResource(R.drawable.link_account_option_unselected_bg)
            otherRadioButton.isChecked = false
        }
        // The form and tips are made visible here, while the bind-existing-creator option hides
        // them.
        llForm.visibility = View.VISIBLE
        llOrgAccountTips.visibility = View.VISIBLE
        // The new listener uses delay 300 and receives the same org account map, so the confirm
        // step can look up the chosen name.
        buttonConfirm.setOnClickListener(
            ConfirmLinkClickListener(
                300,
                nextStartActivity,
                orgAccountInfoMap
            )
        )
        // TextUtils.isEmpty is true for both null and empty text, so the button is enabled only
        // when a user name is already selected. The other options enable the button
        // unconditionally.
        if (TextUtils.isEmpty(nextStartActivity.getSelectedUserName())) {
            buttonConfirm.isEnabled = false
        } else {
            buttonConfirm.isEnabled = true
        }
    }
}
