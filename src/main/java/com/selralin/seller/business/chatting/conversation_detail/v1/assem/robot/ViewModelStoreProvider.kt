/*
 * Returns the Assem's own ViewModelStore, read on each call, which ties view models to the Assem
 * rather than to its host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreProvider(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
