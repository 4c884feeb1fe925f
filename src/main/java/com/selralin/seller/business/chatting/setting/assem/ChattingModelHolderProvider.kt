/*
 * Singleton function that builds a new, empty StateHolder typed to ChatSettingState on every call,
 * so no holder is shared between callers.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import app.state3.ChatSettingState

object ChattingModelHolderProvider :
    () -> StateHolder<ChatSettingState> {

    override fun invoke() = createChattingModelHolder()

    fun createChattingModelHolder(): StateHolder<ChatSettingState> = StateHolder()
}
