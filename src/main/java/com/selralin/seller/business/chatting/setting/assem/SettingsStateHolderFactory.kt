package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import app.state3.ChatSettingState

/**
 * Every call creates a new, separate b_2 for ChatSettingState, with no sharing.
 */
object SettingsStateHolderFactory : () -> b_2<ChatSettingState> {
	override fun invoke(): b_2<ChatSettingState> {
		return b_2()
	}
}
