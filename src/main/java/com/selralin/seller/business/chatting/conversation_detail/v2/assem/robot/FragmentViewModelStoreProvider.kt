/*
 * Supplies the ViewModelStore of the Fragment hosting the given Assem, so the store belongs to
 * that Fragment rather than to its Activity or to the Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * FragmentViewModelStoreProvider - 提供Fragment级别的ViewModelStore
 * 
 * 返回Assem所属Fragment的ViewModelStore
 */
class FragmentViewModelStoreProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideFragmentViewModelStore()
    }
    
    private fun provideFragmentViewModelStore(): ViewModelStore {
        val fragment = AssemExtensions.findFragment(assem)
        // Throws IllegalArgumentException if no Fragment is found.
        val fragmentNotNull = requireNotNull(fragment)
        return fragmentNotNull.viewModelStore
    }
}
