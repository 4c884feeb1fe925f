/*
 * Creates a new AssemViewModelFactory with its no-argument constructor on every invocation; no
 * instance is cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

internal object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {
  override fun invoke(): AssemViewModelFactory {
    return AssemViewModelFactory()
  }
}
