/*
 * Returns whatever ViewModelProvider.Factory the Assem's viewModelFactory call yields, asking
 * again on every invocation with no caching here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

/**
 * AssemViewModelFactoryGetter - 获取ViewModelProvider.Factory
 * 
 * 返回Assem提供的ViewModelProvider.Factory
 */
class AssemViewModelFactoryGetter(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return assem.viewModelFactory()
    }
}
