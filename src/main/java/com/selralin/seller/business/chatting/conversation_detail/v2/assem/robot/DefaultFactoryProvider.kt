/*
 * A stateless singleton function that returns a new AssemViewModelFactory per call, the same
 * result that AssemFactoryProvider and ViewModelFactoryProvider give.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

object DefaultFactoryProvider : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory =
        AssemViewModelFactory()
}
