/*
 * Supplies the ViewModelStore of the Assem's host fragment, so ViewModels are held at fragment
 * scope, and throws IllegalArgumentException if no host fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

public class FragmentViewModelStore(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return requireNotNull(AssemExtensions.findFragment(assem)).viewModelStore
    }
}
