/*
 * Exposes the assem's own ViewModelStore, so view models kept through it live with the assem, not
 * its host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class NavBarAssemViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = assem.viewModelStore
}
