/*
 * Singleton function producing a new StateHolder for ChatSettingState on every invocation. Nothing
 * is cached, so each caller gets its own holder.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import app.state3.ChatSettingState

object SettingsModelHolderFactory : () -> StateHolder<ChatSettingState> {

    override fun invoke() = createSettingsModelHolder()

    fun createSettingsModelHolder(): StateHolder<ChatSettingState> = StateHolder()
}
