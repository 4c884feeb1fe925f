/*
 * On a debounced click with a non-null view, tracks the verify click, checks the radio box and
 * points the confirm button at a VerifyOrgConfirmClickListener with the same users map. The button
 * is enabled only if the activity already holds a selected username.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.selralin.seller.business.linkaccount.view.CustomRadioBox

class VerifyExistOrgClickListener(interval: Long, private val activity : NewOfficialAccountActivity, private val box: CustomRadioBox, private val button: M4BButton, private val users: Map<*, *>) : DebounceOnClickListener(interval)
{
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }
        activity.trackButtonClick("verify_exist_org_account")
        box.checked = true
        // The new listener is bound even while the button stays disabled, replacing any confirm
        // action set before.
        button.setOnClickListener(VerifyOrgConfirmClickListener(300L, activity, users))
        // Confirm stays disabled until an org account has been chosen; both null and empty count as not
        // chosen.
        button.setEnabled(!TextUtils.isEmpty(activity.selectedUserName))
    }
}
