/*
 * Finds the hosting fragment on each call and returns its ViewModelStore, so view models kept
 * there are tied to that fragment's lifetime.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the view model store of the fragment hosting the assem.
 */
class FragmentViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalArgumentException when the assem has no hosting fragment, and
        // ClassCastException if the assem is not a LifecycleOwner.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
        return fragment.viewModelStore
    }
}
