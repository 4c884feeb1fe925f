package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel

/**
 * Every call creates a new, separate b_2 for ChattingSettingModel, with no sharing.
 */
object SettingsStateHolderFactory : () -> b_2<ChattingSettingModel> {
	override fun invoke(): b_2<ChattingSettingModel> {
		return b_2()
	}
}
