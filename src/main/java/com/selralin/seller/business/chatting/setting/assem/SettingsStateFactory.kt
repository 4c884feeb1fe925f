package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import app.state3.ChatSettingState

/**
 * Returns a new b_2 each call, the same as SettingsStateHolderFactory.
 */
object SettingsStateFactory : () -> b_2<ChatSettingState> {
	override fun invoke(): b_2<ChatSettingState> {
		return b_2()
	}
}
