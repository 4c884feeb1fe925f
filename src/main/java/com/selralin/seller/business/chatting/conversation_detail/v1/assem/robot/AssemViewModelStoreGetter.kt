/*
 * Returns the Assem's own ViewModelStore, so ViewModels land in the Assem's scope, not its
 * fragment's or activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(private val assem: Assem): () -> ViewModelStore{
    override fun invoke(): ViewModelStore = assem.viewModelStore
}
