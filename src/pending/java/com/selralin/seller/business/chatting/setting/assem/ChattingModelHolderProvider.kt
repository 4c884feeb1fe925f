package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel

object ChattingModelHolderProvider :
    () -> StateHolder<ChattingSettingModel> {

    override fun invoke() = createChattingModelHolder()

    /**
     * Each call returns a new, separate StateHolder.
     */
    fun createChattingModelHolder(): StateHolder<ChattingSettingModel> = StateHolder()
}
