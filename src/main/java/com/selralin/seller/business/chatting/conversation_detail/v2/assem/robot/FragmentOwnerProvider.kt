/*
 * Returns the Fragment that hosts the given Assem, looked up on each call and widened to Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * FragmentOwnerProvider - 提供Fragment所有者实例
 * 
 * 返回Assem所属的Fragment
 */
class FragmentOwnerProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideFragmentOwner()
    }
    
    private fun provideFragmentOwner(): Fragment {
        val fragment = AssemExtensions.findFragment(assem)
        // A null lookup throws IllegalArgumentException instead of returning null.
        return requireNotNull(fragment)
    }
}
