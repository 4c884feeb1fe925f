/*
 * Handles the confirm click of the auto-tag sheet. It logs a tracking event, closes the sheet when
 * the chosen label is the one already set, and otherwise saves the chosen label for the current
 * conversation. Three AtomicReferences are shared with the code that builds the sheet: the chosen
 * label, the current label and the sheet, which may be null. Repeated clicks are debounced by
 * DebouncedClickListener.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import analytics.events.TrackUtils
import app.chat.model2.ConversationLabel
import app.chat.setting.getStringOrEmpty
import app.chat.setting.getTrackingNode
import app.res.StringResources
import app.toast.MuxToast
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class NavBarAssemAutoTagClickListener(
	delayInterval: Long,
	private val assem: NavBarAssem,
	private val selectedAutoTag: AtomicReference<ConversationLabel?>,
	private val autoTag: AtomicReference<ConversationLabel?>,
	private val sheet: AtomicReference<PulseSheet?>,
) : DebouncedClickListener(delayInterval) {
	override fun onDebouncedClick(view: View?) {
		if (view == null) {
			return
		}
		val tracingNode = assem.getTrackingNode()
		if (tracingNode != null) {
			TrackUtils.trackClick(
				tracingNode,
				"app_chat_message_auto_tag_confirm",
			) {
				// Reports the chosen label's value, or 0 when no label is chosen.
				put("auto_tag_status", selectedAutoTag.get()?.value ?: 0)
			}
		}

		// Nothing changed, just close the sheet
		if (selectedAutoTag.get() === autoTag.get()) {
			sheet.get()?.dismissAllowingStateLoss()
			return
		}
		// The save runs in the assem's lifecycle scope and ends with that lifecycle.
		assem.lifecycleScope.launch {
			assem.getLoadingController().showLoading()
			val viewStateKey = assem.getDetailViewModel().viewStateKey
			if (viewStateKey == null || viewStateKey.isEmpty()) {
				MuxToast.show(assem.context, assem.getStringOrEmpty(StringResources.operationFailed))
				// Hide the loading shown above before this early return.
				assem.getLoadingController().hideLoading()
				return@launch
			}
			// The chosen label is read at save time, and a null choice is passed on as it is.
			val result = assem.getMetaViewModel().setConversationTag(viewStateKey, selectedAutoTag.get())
			if (!result.isSuccess) {
				MuxToast.show(assem.context, assem.getStringOrEmpty(StringResources.operationFailed))
			} else {
				// The sheet is dismissed only on success; on failure it stays open.
				sheet.get()?.dismissAllowingStateLoss()
				MuxToast.show(assem.context, assem.getStringOrEmpty(StringResources.autoTagUpdated))
			}
			// Reached after both outcomes, so loading is hidden after each save attempt.
			assem.getLoadingController().hideLoading()

		}
	}
}
