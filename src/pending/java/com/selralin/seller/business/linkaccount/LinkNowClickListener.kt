/*
 * Handles a debounced "link now" tap on the account-linking screen. It logs the click, then either
 * shows a dialog with the creator's remaining-condition reason or asks the activity's view model
 * to link.
 */
package com.selralin.seller.business.linkaccount

import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import analytics.events.onButtonClickEvent
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.model.DialogButton
import seller.GetShopCreatorRoleRemainConditionData
import seller.GetShopCreatorData

/**
 * The interval is handed straight to DebounceClickListener as its debounce window.
 */
class LinkNowClickListener(
    private val interval: Long,
    private val activity: OfficialAccountActivity,
    private val data: GetShopCreatorData,
) : DebounceClickListener(
    interval
) {
    override fun onDebounceClick(v: View?) {
        // A null view ends the handler before any tracking or linking.
        v ?: return
        // The click is logged before the check, so it is recorded whether the tap links or opens
        // the dialog.
        activity.onButtonClickEvent("link_now")
        val roleData: GetShopCreatorRoleRemainConditionData? = data.roleRemainCondition
        // A missing role condition yields a null reason, which TextUtils.isEmpty treats like an
        // empty one, so linking goes ahead.
        val remainReason = roleData?.remainReason
        // A remaining condition blocks linking; explain it instead of linking
        if (!TextUtils.isEmpty(remainReason)) {
            // The dialog has a single primary button, and nothing on it calls link.
            val dialog = MuxAlertDialog(
                title = activity.getString(LinkAccountResources.Strings.gne_check_dialog_title),
                content = remainReason,
                actionButtonModels = listOf(
                    DialogButton(
                        text = activity.resources.getString(
                            LinkAccountResources.Strings.common_dialog_btn_got_it),
                        interceptor = AlwaysTrueProvider,
                        isPrimary = true,
                        clickBlockIntervalMs = LinkAccountResources.Integers.dialog_button_click_interval
                    )
                ),
            )
            // The tag names this dialog in the fragment manager.
            dialog.show(activity.supportFragmentManager, "GneCheckDialog")
            // Returning here means the link request is never sent while a reason is shown.
            return
        }
        // Reached only when the reason is null or empty.
        activity.linkAccountViewModel.link()
    }
}
