package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import app.state3.ChatSettingState

/**
 * Returns a new ViewModelHolder each call, the same as SettingsStateHolderFactory.
 */
object SettingsStateFactory : () -> ViewModelHolder<ChatSettingState> {
	override fun invoke(): ViewModelHolder<ChatSettingState> {
		return ViewModelHolder()
	}
}
