/*
 * Supplies the ViewModelStore of the Activity hosting the given Assem, so ViewModels created
 * through it are kept at Activity scope rather than in the Assem's own store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityViewModelStoreProvider - 提供Activity级别的ViewModelStore
 * 
 * 返回Assem所属Activity的ViewModelStore
 */
class ActivityViewModelStoreProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivityViewModelStore()
    }
    
    private fun provideActivityViewModelStore(): ViewModelStore {
        val activity = AssemExtensions.findActivity(assem)
        // A missing Activity throws IllegalArgumentException.
        val activityNotNull = requireNotNull(activity)
        return activityNotNull.viewModelStore
    }
}
