/*
 * Supplies a new AssemViewModelFactory on every call, through a stateless singleton Function0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryGetter : Function0<AssemViewModelFactory> {
  override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
