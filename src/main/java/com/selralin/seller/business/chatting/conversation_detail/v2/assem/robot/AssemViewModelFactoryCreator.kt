/*
 * A singleton function object that builds a new AssemViewModelFactory on every call, so callers
 * never share one factory instance; the result is typed as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * AssemViewModelFactoryCreator - 创建AssemViewModelFactory实例
 * 
 * 每次调用创建一个新的AssemViewModelFactory
 */
object AssemViewModelFactoryCreator : () -> Any {
    override fun invoke(): Any {
        return createAssemViewModelFactory()
    }
    
    private fun createAssemViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
