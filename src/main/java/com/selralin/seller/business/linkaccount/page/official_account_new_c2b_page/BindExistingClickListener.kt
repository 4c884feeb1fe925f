/*
 * On a debounced click with a non-null view, logs the bind_existing_creator_account click, checks
 * the given radio box and enables the confirm button, whose clicks now go to a
 * BindExistingConfirmClickListener with interval 300.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.selralin.seller.business.linkaccount.view.CustomRadioBox

class BindExistingClickListener(interval: Long, private val activity: NewOfficialAccountActivity, private val box:CustomRadioBox, private val button: M4BButton) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }
        activity.trackButtonClick("bind_existing_creator_account")
        box.checked = true
        button.setEnabled(true)
        // setOnClickListener replaces whatever listener the button held before.
        button.setOnClickListener(BindExistingConfirmClickListener(300L, activity))
    }
}
