/*
 * Handles a debounced tap on the start-link button: it records the click through the activity,
 * then either shows a dialog with the remaining-condition text from the shop creator data or asks
 * the activity's view model to start linking.
 */
package com.selralin.seller.business.linkaccount

import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.MuxDialogButtons
import seller.GetShopCreatorData

class StartLinkClickListener(
    interval: Long, val activity: NewOfficialAccountActivity, val data: GetShopCreatorData
) : DebounceClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips both the tracking call and any dialog or link action.
        view?.let {
            activity.trackButtonClick("start_link_org_account")
            // A remaining condition blocks linking: show it instead of starting the link flow
            if (!TextUtils.isEmpty(data.remainConditionData()?.conditionText())) {
                // The condition text is read again here, and the dialog's single button uses the
                // primary colour.
                MuxAlertDialog(
                    activity.getString(R.string.gne_check_dialog_title),
                    content = data.remainConditionData()?.conditionText(),
                    actionButtonModels = listOf(
                        MuxDialogButtons.Button(
                            activity.resources.getString(R.string.common_dialog_btn_got_it),
                            { true },
                            true,
                            R.color.dialog_button_primary
                        )
                    ),
                ).show(activity.supportFragmentManager, "GneCheckDialog")
            } else {
                // Reached when the condition text is null or empty, including when
                // remainConditionData() returns null.
                activity.viewModel.startLink()
            }
        }
    }
}
