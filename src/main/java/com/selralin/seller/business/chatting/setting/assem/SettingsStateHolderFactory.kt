package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import app.state3.ChatSettingState

/**
 * Every call creates a new, separate ViewModelHolder for ChatSettingState, with no sharing.
 */
object SettingsStateHolderFactory : () -> ViewModelHolder<ChatSettingState> {
	override fun invoke(): ViewModelHolder<ChatSettingState> {
		return ViewModelHolder()
	}
}
