/*
 * Blocks the user whose id is held in blockUserId when the block dialog's confirm button is
 * clicked. While the detail view model's blockUser call runs in the assem's lifecycle scope, the
 * button is disabled and shows loading, and afterwards both are restored. On success the assem is
 * told, the sheet is dismissed and a success toast appears. Otherwise the server's reason is
 * shown, or a default message when it is empty.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import app.chat.setting.getStringOrEmpty
import app.res.StringResources
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationBlockUserDialogBinding
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class NavBarAssemBlockUserConfirmClickListener(
	delayInterval: Long,
	private val binding: ChatConversationBlockUserDialogBinding,
	private val assem: NavBarAssem,
	private val blockUserId: AtomicReference<String?>,
	private val sheet: AtomicReference<PulseSheet?>,
) : DebouncedClickListener(delayInterval) {
	override fun onDebouncedClick(view: View?) {
		if (view == null) {
			return
		}
		// Disabling the button stops a second block request from being sent while one is running.
		binding.confirmButton.isEnabled = false
		binding.confirmButton.loading = true
		assem.lifecycleScope.launch {
			val result = assem.getDetailViewModel().blockUser(
				blockUserId.get() ?: ""
			)

			// The button is restored before the outcome is checked, so both outcomes leave it
			// usable.
			binding.confirmButton.loading = false
			binding.confirmButton.isEnabled = true
			if (result.isSuccess) {
				assem.onBlockUserSucceeded()
				sheet.get()?.dismissAllowingStateLoss()
				MuxToast.showApp(assem.getStringOrEmpty(StringResources.blockUserSucceeded))
				return@launch
			}
			// Fall back to a generic message when the server gives no reason
			MuxToast.showApp(
				result.errorReason.ifEmpty {
					assem.getStringOrEmpty(StringResources.defaultErrorMessage)
				}
			)
		}
	}
}
