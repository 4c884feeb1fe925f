/*
 * Singleton function that creates a separate, empty StateHolder for ChatSettingState each time it
 * is invoked; no holder instance is reused between calls.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import app.state3.ChatSettingState

object SettingsModelHolderProvider :
    () -> StateHolder<ChatSettingState> {

    override fun invoke() = createSettingsModelHolder()

    fun createSettingsModelHolder(): StateHolder<ChatSettingState> = StateHolder()
}
