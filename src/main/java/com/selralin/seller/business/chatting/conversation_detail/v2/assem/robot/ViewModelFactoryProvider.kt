/*
 * A singleton () -> Any that creates and returns a new AssemViewModelFactory on each call, with no
 * caching between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * ViewModelFactoryProvider - 提供ViewModel Factory实例
 * 
 * 每次调用创建一个新的AssemViewModelFactory
 */
object ViewModelFactoryProvider : () -> Any {
    override fun invoke(): Any {
        return provideViewModelFactory()
    }
    
    private fun provideViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
