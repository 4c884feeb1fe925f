/*
 * Handles clicks passed on by a DebounceClickListener built with the given interval by logging an
 * event and then opening the automatic robot tip. The event is sent only when the assem yields log
 * params. The tip uses the clicked view's context, the supplied activity, the robot tip title and
 * content strings, and the automatic tip config from IMSetting.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.selralin.seller.business.chatting.setting.helper.SettingsSwitcher
import com.selralin.seller.business.chatting.settings.IMSetting
import com.selralin.seller.business.chatting.track.getLogParams

class RobotTipClickListener(
    interval: Long,
    private val assem: AutomaticResponseAssem,
    private val activity: FragmentActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(view: View?) {
        // A null view does nothing at all: neither the event nor the tip.
        view?.let {
            assem.getLogParams()?.let {
                sendEvent(it, "automatic_robot_tip")
            }
            // Runs even when there are no log params, so showing the tip never depends on logging.
            SettingsSwitcher.showSettingTip(
                "automatic",
                it.context,
                activity,
                R.string.robot_tip_title,
                R.string.robot_tip_content,
                IMSetting.instance().automaticTipConfig()
            )
        }
    }
}
