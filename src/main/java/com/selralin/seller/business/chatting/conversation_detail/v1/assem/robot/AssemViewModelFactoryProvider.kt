/*
 * Supplies a new AssemViewModelFactory on every call, so callers never share one factory instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * 使用 AssemViewModelFactory 构建 factory.
 */
object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke() = AssemViewModelFactory()
}
