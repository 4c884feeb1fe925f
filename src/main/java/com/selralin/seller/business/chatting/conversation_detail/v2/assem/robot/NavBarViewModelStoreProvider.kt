/*
 * Supplies the Assem's own ViewModelStore, so view models are scoped to the assem and not to its
 * host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class NavBarViewModelStoreProvider(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
