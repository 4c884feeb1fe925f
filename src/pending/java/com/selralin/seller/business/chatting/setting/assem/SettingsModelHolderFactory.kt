package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel

object SettingsModelHolderFactory : () -> StateHolder<ChattingSettingModel> {

    override fun invoke() = createSettingsModelHolder()

    /**
     * Each call returns a new, separate StateHolder; nothing is cached.
     */
    fun createSettingsModelHolder(): StateHolder<ChattingSettingModel> = StateHolder()
}
