/*
 * Opens a single-pick sheet listing the users that can be blocked, with the user whose id is held
 * in blockUserId selected in advance. Picking a user stores its id in that shared reference, shows
 * its title in the dialog's cancelText view and enables the dialog's confirm button.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.setting.getStringOrEmpty
import app.res.StringResources
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationBlockUserDialogBinding
import java.util.concurrent.atomic.AtomicReference
import select.SelectOptionItem
import select.SelectOptionSheet

internal class NavBarAssemBlockUserClickListener(
	delayInterval: Long,
	private val activity: FragmentActivity,
	private val assem: NavBarAssem,
	private val userList: List<SelectOptionItem>,
	private val blockUserId: AtomicReference<String?>,
	private val binding: ChatConversationBlockUserDialogBinding,
) : DebouncedClickListener(delayInterval) {
	override fun onDebouncedClick(view: View?) {
		if (view == null) {
			return
		}
		val selectTitle = assem.getStringOrEmpty(StringResources.blockUserSelectTitle)
		var hintTitle = activity.getString(StringResources.blockUserSelectHint)
		// When no user matches, such as when the id is still null before any pick, the sheet opens
		// with nothing selected.
		val selectedItem = userList.find { it.id == blockUserId.get() }
		val selectSheet = SelectOptionSheet(
			activity,
			true,
			selectTitle,
			hintTitle,
			userList,
			selectedItem,
		) {
			// Runs on each pick, so a later pick replaces both the stored id and the shown title.
			blockUserId.set(it.id)
			binding.cancelText.text = it.title
			binding.confirmButton.isEnabled = true
		}
		selectSheet.show(this.activity.supportFragmentManager)
	}
}
