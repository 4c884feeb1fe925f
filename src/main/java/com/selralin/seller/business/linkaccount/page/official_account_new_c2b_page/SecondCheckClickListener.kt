/*
 * Replaces the open sheet with a second confirmation step. A debounced tap dismisses the sheet,
 * logs the double-check popup as shown, and opens a MuxAlertDialog built from an image, the
 * unlink-check text and two buttons. The confirm button carries UnlinkConfirmAction with the shop
 * creator data and the activity; the cancel button carries UnlinkCancelAction. Last, the "unlink"
 * button click is reported.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog

import res.ColorRes
import res.DrawableRes2
import res.StringRes

import seller.GetShopCreatorData

import com.bytedance.i18n.magellan.infra.event_sender.EventSender

class SecondCheckClickListener(
    debounceTime: Long,
    private val sheetRef: kotlin.jvm.internal.Ref.ObjectRef<MuxSheet?>,
    private val activity: NewOfficialAccountActivity,
    private val data: GetShopCreatorData
) : DebounceOnClickListener(debounceTime) {
    
    override fun onDebouncedClick(view: View?) {
        view?.let {
            sheetRef.element?.dismissAllowingStateLoss()
            
            EventSender.onShowEvent(activity, "popup", UnlinkDoubleCheckTracker)
            val title = activity.resources.getString(StringRes.unlinkCheckContent)
            val uri = MuxAlertDialog.getResourceUri(activity.resources, DrawableRes2.unlinkCheckImage)
            
            // The confirm button comes first, passes true and gets the confirm colour; the cancel
            // button passes false and sets no colour.
            val buttons = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    activity.getString(StringRes.unlinkConfirm),
                    UnlinkConfirmAction(data, activity),
                    true,
                    ColorRes.confirmButtonColor
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    activity.getString(StringRes.unlinkCancel),
                    UnlinkCancelAction(activity),
                    false
                )
            )
            
            // The dialog is shown on the activity's support fragment manager under the
            // "SecondCheckDialog" tag.
            MuxAlertDialog(
                coverUri = uri,
                content = title,
                actionButtonModels = buttons
            ).show(activity.supportFragmentManager, "SecondCheckDialog")
            EventSender.onButtonClickEvent(activity, "unlink", UnlinkCheckButtonTracker)
        }
    }
}
