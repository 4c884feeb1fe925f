package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel

/**
 * Returns a new b_2 each call, the same as SettingsStateHolderFactory.
 */
object SettingsStateFactory : () -> b_2<ChattingSettingModel> {
	override fun invoke(): b_2<ChattingSettingModel> {
		return b_2()
	}
}
