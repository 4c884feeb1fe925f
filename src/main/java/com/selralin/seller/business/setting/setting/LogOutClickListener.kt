/*
 * Handles a tap on the settings logout row. It reports the click and the popup show through the
 * fragment's eventLogger, then opens a two-button confirm dialog in the fragment's
 * childFragmentManager. The highlighted button starts logOutCoroutine in the fragment's
 * lifecycleScope.
 */
package com.selralin.seller.business.setting.setting

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog

import kotlinx.coroutines.launch

class LogOutClickListener(duration: Long, private val fragment: SettingDynamicFragment) : DebouncedClickListener(duration) {

    override fun onDebouncedClick(view: View?) {
        // A null view ends the click before any event is reported or any dialog is shown.
        view ?: return
        fragment.eventLogger.reportButtonClick("log_out").send()
        fragment.eventLogger.reportPopupShow("log_out_confirm_page").send()
        // The cancel button only returns true. The logout coroutine belongs to the fragment's
        // lifecycle, not to the dialog, so dismissing the dialog does not cancel it.
        val dialog = MuxAlertDialog(title = fragment.resources.getString(R.string.B2_Dashboard_more_settings_logoutConfirmPopup_text),
            actionButtonModels = listOf(ActionButtonModel.SimpleActionButtonModel(name = fragment.resources.getString(R.string.B2_Dashboard_more_settings_tapToLogOut_button),
                callback = {
                    fragment.lifecycleScope.launch {
                        fragment.logOutCoroutine()
                    }
                    true
                },
                isHighlight = true,
                highlightColor = R.attr.MNColor1_900),
                ActionButtonModel.SimpleActionButtonModel(name = fragment.resources.getString(R.string.B2_Dashboard_more_settings_cancel_button),
                    callback = { true },
                    isHighlight = false)))
        dialog.show(fragment.childFragmentManager, TAG_LOGOUT)
    }

    companion object {
        private const val TAG_LOGOUT = "LogOut"
    }
}
