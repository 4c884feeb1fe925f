/*
 * Yields a freshly constructed AssemViewModelFactory per call, with no shared instance between
 * calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

internal object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
  override fun invoke(): AssemViewModelFactory {
    return AssemViewModelFactory()
  }
}
