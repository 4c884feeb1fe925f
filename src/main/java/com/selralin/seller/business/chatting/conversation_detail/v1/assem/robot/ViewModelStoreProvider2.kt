/*
 * Supplies the ViewModelStore of the fragment hosting the Assem, so view models obtained through
 * it are scoped to that fragment and not to the Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as asFragment

class ViewModelStoreProvider2(private val assem: Assem) : Function0<ViewModelStore> {

    fun getViewModelStore(): ViewModelStore {
        // Throws IllegalArgumentException when there is no hosting fragment.
        return requireNotNull(assem.asFragment()).viewModelStore
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
