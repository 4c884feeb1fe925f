/*
 * Returns the viewModelStore of the fragment found for the assem, so view models kept there share
 * the fragment's store. A missing fragment makes requireNotNull throw IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class RequiredFragmentViewModelStore(private val assem: Assem) : Function0<ViewModelStore> {
    fun requireFragmentViewModelStore(): ViewModelStore = requireNotNull(AssemExtensions.findFragment(assem)).viewModelStore

    override fun invoke(): ViewModelStore {
        return requireFragmentViewModelStore()
    }

}
