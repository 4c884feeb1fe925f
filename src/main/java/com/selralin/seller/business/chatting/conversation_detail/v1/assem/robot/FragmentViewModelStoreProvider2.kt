/*
 * Returns the ViewModelStore of the Assem's host fragment, so ViewModels drawn from it are scoped
 * to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentViewModelStoreProvider2(internal val assem: Assem) : () -> ViewModelStore {

    fun getFragmentViewModelStore(): ViewModelStore {
        val fragment = AssemExtensions.findFragment(assem)
        // Throws IllegalArgumentException if no fragment is found.
        requireNotNull(fragment)
        return fragment.viewModelStore
    }

    override fun invoke(): ViewModelStore = getFragmentViewModelStore()
}
