/*
 * Handles a debounced click on the automatic reply tip. It records a click event against the
 * assem's page node, then builds a TipDialogV2 from the automatic tip strings and the tips URL in
 * the IM config.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import androidx.fragment.app.FragmentActivity
import chatres.R
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.settings.IMSetting
import tipdialog.TipDialogV2
import analytics.events.trackClick
import analytics.events.findPageNode

internal class AutomaticRobotClickListener(
    debounceTime: Long,
    private val assem: ChatbotAssem,
    private val activity: FragmentActivity?
) : DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(view: View?) {
        // A null view ends the call without tracking the click or building the dialog.
        view?.let {
            findPageNode(assem)?.let {
                trackClick(it, "automatic_robot_tip")
            }
            TipDialogV2(
                "automatic",
                view.context,
                activity,
                R.string.chat_setting_automatic_tips,
                R.string.chat_setting_automatic_desc,
                IMSetting.getIMConfig2().autoResponseTipsUrl
            )
        }
    }
}
