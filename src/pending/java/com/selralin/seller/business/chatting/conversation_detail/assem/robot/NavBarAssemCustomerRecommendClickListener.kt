/*
 * Saves whether the agent may send automatically, based on the switch's checked state. A tracking
 * event named after that state is logged first. The setting is then written in the assem's
 * lifecycle scope with loading shown. Success dismisses the shared sheet and clears its reference,
 * while failure shows a toast and leaves the sheet open.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import analytics.events.TrackUtils
import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.chat.setting.getTrackingNode
import app.res.StringResources
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class NavBarAssemCustomerRecommendClickListener(
	delayInterval: Long,
	private val assem: NavBarAssem,
	private val switchView: SwitchCompat,
	private val context: Context,
	private val sheet: AtomicReference<PulseSheet?>,
) : DebouncedClickListener(delayInterval) {
	override fun onDebouncedClick(view: View?) {
		if (view == null) {
			return
		}
		// A checked switch logs the allow event and an unchecked switch logs the not-allow event.
		var param = "agent_allow_automatic_send"
		if (!this.switchView.isChecked) {
			param = "agent_not_allow_automatic_send"
		}
		val tracingNode = assem.getTrackingNode()
		if (tracingNode != null) {
			TrackUtils.trackClick(tracingNode, param)
		}
		assem.lifecycleScope.launch {
			assem.getLoadingController().showLoading()
			val  sendingSuccess = assem.getCustomerSettingViewModel().setCustomerIsAllowAutomaticSending(
				this@NavBarAssemCustomerRecommendClickListener.switchView.isChecked
			)
			if (!sendingSuccess) {
				MuxToast.show(context, context.getString(StringResources.operationFailed))
			} else {
				sheet.get()?.dismissAllowingStateLoss()
				// Clearing the reference makes later dismiss calls through it do nothing.
				sheet.set(null)
			}
			// Runs after either outcome, so loading ends once the save returns.
			assem.getLoadingController().hideLoading()
		}
	}
}
