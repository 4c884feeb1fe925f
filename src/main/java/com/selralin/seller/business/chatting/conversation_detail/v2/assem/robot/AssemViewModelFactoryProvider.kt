/*
 * A singleton () -> Any that returns a freshly constructed AssemViewModelFactory each time it is
 * invoked; the object itself holds no state between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * AssemViewModelFactoryProvider - 提供AssemViewModelFactory实例
 * 
 * 每次调用创建一个新的AssemViewModelFactory
 */
object AssemViewModelFactoryProvider : () -> Any {
    override fun invoke(): Any {
        return provideAssemViewModelFactory()
    }
    
    private fun provideAssemViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
