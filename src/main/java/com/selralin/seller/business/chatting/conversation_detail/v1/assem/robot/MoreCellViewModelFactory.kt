/*
 * Returns a newly built AssemViewModelFactory on every call, with nothing cached between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

internal object MoreCellViewModelFactory : Function0<AssemViewModelFactory>{
  override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
