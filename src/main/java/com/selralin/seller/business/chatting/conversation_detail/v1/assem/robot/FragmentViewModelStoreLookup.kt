/*
 * Returns the ViewModelStore of the Fragment hosting the Assem, so view models kept there live in
 * the fragment's store, not in the Assem's or the activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentViewModelStoreLookup(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = AssemExtensions.findFragment(assem as LifecycleOwner)
        // Throws IllegalArgumentException when no fragment is found.
        requireNotNull(owner)
        return owner.viewModelStore
    }
}
