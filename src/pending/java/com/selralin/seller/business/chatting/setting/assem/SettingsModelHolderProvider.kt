package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel

/**
 * Each call returns a new, separate StateHolder; callers never share one instance.
 */
object SettingsModelHolderProvider :
    () -> StateHolder<ChattingSettingModel> {

    override fun invoke() = createSettingsModelHolder()

    fun createSettingsModelHolder(): StateHolder<ChattingSettingModel> = StateHolder()
}
