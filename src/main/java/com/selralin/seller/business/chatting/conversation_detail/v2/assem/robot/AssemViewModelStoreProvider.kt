/*
 * Returns the Assem's own viewModelStore, not the Activity's or the Fragment's, read again on each
 * call and typed as ViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

/**
 * AssemViewModelStoreProvider - 提供ViewModelStore实例
 * 
 * 返回Assem自身的ViewModelStore
 */
class AssemViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
