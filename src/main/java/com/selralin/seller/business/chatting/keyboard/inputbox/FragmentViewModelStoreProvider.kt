/*
 * Gives the ViewModelStore of the fragment hosting an Assem, so view models obtained with it live
 * in that fragment's store rather than the Assem's.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Fragment view model store provider
 */
class FragmentViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // No fragment found means IllegalArgumentException, not a null store.
        val fragment = requireNotNull(LifecycleOwnerExtensions.findFragment(assem as LifecycleOwner))
        return fragment.viewModelStore
    }
}
