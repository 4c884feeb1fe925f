/*
 * Returns the viewModelStore of the activity found for the assem, so view models kept there live
 * in the activity's store rather than the assem's. It throws IllegalArgumentException when no
 * activity is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class RequiredActivityViewModelStore(private val assem: Assem) : Function0<ViewModelStore> {
    fun requireActivityViewModelStore(): ViewModelStore = requireNotNull(AssemExtensions.findActivity(assem)).viewModelStore

    override fun invoke(): ViewModelStore {
        return requireActivityViewModelStore()
    }
}
