/*
 * Singleton function creating a new ViewModelHolder for ReplyItem each time it is invoked; no
 * holder is cached across calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ReplyViewModelHolder: () -> ViewModelHolder<ReplyItem> {

    override fun invoke(): ViewModelHolder<ReplyItem> = createViewModelHolder()

    fun createViewModelHolder() : ViewModelHolder<ReplyItem> {
        return ViewModelHolder<ReplyItem>()
    }
}
