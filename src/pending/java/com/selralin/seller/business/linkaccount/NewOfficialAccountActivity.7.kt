package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.assem.arch.viewModel.ViewModelProviders
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.infra.event_sender.TrackEvent
import com.bytedance.i18n.magellan.infra.event_sender.intent.attachTrackParams
import com.bytedance.i18n.magellan.infra.event_sender.trackClickEvent
import com.bytedance.i18n.magellan.infra.event_sender.trackShowEvent
import com.bytedance.i18n.magellan.infra.mux_business.R as MuxR
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.model.MuxDialogButton
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.bytedance.i18n.magellan.pulse.dialog.model.PulseDialogButton
import com.alvabex.lib.track.LinkParams
import seller.AccountBindInstruction
import seller.GetShopCreatorData

class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, ReportablePage {

    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding
    private val viewModel: ViewModelHolder<NewOfficialAccountViewState0, NewOfficialAccountViewEvent> =
        ViewModelProviders.create(NewOfficialAccountViewModel::class.java, this) { this }

    override fun getPageName() =
            "link_official_account"

    private fun onDialogDismiss(dialog: DialogInterface) {
    }

    override fun onStart() {
        // The lifecycle hook is notified before the superclass handles each callback.
        ActivityLifecycleHook.onStart(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityLifecycleHook.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleHook.onResume(this)
        super.onResume()
        // Runs after super.onResume so every active sheet is told the host resumed once the
        // activity is fully resumed.
        PulseSheetHelper.getActiveSheets().forEach { obj -> obj.onHostResume() }
    }

    override fun onStop() {
        ActivityLifecycleHook.onStop(this)
        // super.onStop is not called here; it runs only when dispatchStop calls back into
        // callSuperOnStop, and the platform requires super.onStop to be reached.
        dispatchStop(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    fun trackPageShow(pageName: String, type: String) {
        val event = TrackEvent("page_show")
        event.put("type", type)
        event.put("page_name", pageName)
        event.send()
    }

    fun trackButtonClick(clickFor: String) {
        val event = TrackEvent("button_click")
        event.put("click_for", clickFor)
        event.send()
    }

    private fun showUnlinkConfirmDialog(
            shopCreatorData: GetShopCreatorData,
            accountName: String
    ) {
        // The popup show event is sent before the dialog is built, with the account name attached.
        trackShowEvent(this, "popup", PopupTrackHandler(accountName))
        val title = getResources().getString(R.string.unlink_confirm_message)
        val content = MuxAlertDialog.resolveResource(getResources(), R.drawable.unlink_confirm_image)
        val primaryButton = MuxDialogButton(
                getString(R.string.account_action_unlink),
                UnlinkClickHandler(shopCreatorData, this, accountName),
                true,
                R.color.unlink_button_color,
        )
        val secondaryButton = MuxDialogButton(
                getString(R.string.seller_center_cancel_common),
                {
                    trackClickEvent(this, "cancel", CancelTrackHandler(accountName))
                    // Returning true from the click handler is passed on to the dialog as the
                    // result of this button's action.
                    true
                },
                false,
        )
        MuxAlertDialog(
                content = content,
                title = title,
                actionButtonModels = listOf(primaryButton, secondaryButton),
        ).show(supportFragmentManager, "SecondCheckDialog")
    }

    // Falls back to 3 when no remain count is present.
    private fun getRemainConditionCount(shopCreatorData: GetShopCreatorData) =
            shopCreatorData.remainConditionData?.remainCount ?: 3

    private fun showLinkFailedDialog(
            showRetryButton: Boolean,
            errorMessage: String,
    ) {
        trackShowEvent(this, "popup", PopupShowTracker)
        val retryButton = PulseDialogButton(
                getString(R.string.error_page_btn_retry),
                RetryActionHandler(showRetryButton, this),
                true,
                R.color.retry_button_color,
                false,
                MuxR.style.retry_button_style, )
        val cancelButton = PulseDialogButton(
                getString(R.string.app_im_chats_endsession),
                {
                    trackButtonClick("bind_official_account_retry_cancel")
                    true
                },
                true,
                R.color.cancel_button_color,
                false,
                if (showRetryButton) MuxR.style.cancel_button_style_paired else MuxR.style.cancel_button_style_single,
        )
        PulseAlertDialog(
                "Link Failed",
                errorMessage,
                buttons = if (showRetryButton) listOf(cancelButton, retryButton) else listOf(cancelButton),
                style = 0,
        ).show(supportFragmentManager, "CreateRetryDialog")
    }

    companion object {

        /**
         * Held in the companion, so the value outlives any single activity instance and is shared
         * by all of them.
         */
        var accountBindInstruction: AccountBindInstruction? = null
        private var shopCreatorData: GetShopCreatorData? = null

        /**
         * Passing null clears the held data.
         */
        fun setShopCreatorData(shopCreatorData: GetShopCreatorData?) {
            this.shopCreatorData = shopCreatorData
        }

        fun getShopCreatorData() =
                shopCreatorData

        fun start(
                context: Context,
                shopCreatorData: GetShopCreatorData?,
        ) {
            // Stored in the companion before the intent is built, so the data never travels in the
            // intent extras and is visible to any later reader of getShopCreatorData until
            // replaced; a null argument clears what was held.
            setShopCreatorData(shopCreatorData)
            val intent = Intent(context, NewOfficialAccountActivity::class.java)
            // Track params are copied into the intent only when the caller's context carries them
            // as LinkParams; other contexts start the page without them.
            if (context is LinkParams) attachTrackParams(
                    intent,
                    context
            )
            context.startActivity(intent)
        }
    }
}
