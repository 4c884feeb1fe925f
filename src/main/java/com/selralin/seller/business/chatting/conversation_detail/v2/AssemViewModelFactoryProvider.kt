/*
 * Returns a freshly constructed AssemViewModelFactory per call. The object holds no state, so
 * callers never share a factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * 提供 ViewModelFactory
 */
object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        // 创建自定义ViewModelFactory
        return AssemViewModelFactory()
    }
}
