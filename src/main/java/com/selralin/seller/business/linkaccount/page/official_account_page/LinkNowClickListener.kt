/*
 * Debounced handler for the link button. It records a "link_now" click, then either shows a
 * blocking alert dialog or asks the activity's view model to start linking. The choice depends
 * only on whether shopCreatorData.remainData carries a non-empty checkMessage.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import analytics.events.onButtonClickEvent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import app.resources3.ColorTokens
import app.res.StringResources
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import seller.GetShopCreatorData

class LinkNowClickListener(
    interval: Long,
    private val activity: OfficialAccountActivity,
    private val shopCreatorData: GetShopCreatorData
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view ignores the click entirely, so neither the tracking event nor any dialog or
        // link attempt happens.
        if (view != null) {
            activity.onButtonClickEvent("link_now")
            val condition = shopCreatorData.remainData
            // A null condition or empty checkMessage counts as no blocking condition, so linking
            // goes ahead.
            if (!TextUtils.isEmpty(condition?.checkMessage)) {
                // A remaining role condition blocks linking; explain it in a dialog instead
                val title = activity.getString(StringResources.gneCheckTitle)
                val message = shopCreatorData.remainData?.checkMessage
                val buttonText = activity.resources.getString(StringResources.gneCheckConfirm)
                // The single confirm button uses TrueSupplier as its action, which returns true on
                // every call.
                val buttons = listOf(ActionButtonModel.SimpleActionButtonModel(buttonText, TrueSupplier, true, ColorTokens.primary))
                val dialog = MuxAlertDialog(title = title, content = message, actionButtonModels = buttons)
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                // The "GneCheckDialog" tag registers the dialog under that name in the activity's
                // support fragment manager.
                dialog.show(supportFragmentManager, "GneCheckDialog")
            } else {
                // The activity is passed as both arguments of startLink.
                activity.viewModel.startLink(activity, activity)
            }
        }
    }
}
