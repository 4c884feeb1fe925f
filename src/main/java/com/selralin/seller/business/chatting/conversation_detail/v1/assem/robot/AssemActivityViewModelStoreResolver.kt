/*
 * Supplies the host activity's ViewModelStore, so ViewModels resolved through it are shared
 * activity-wide, and fails with IllegalArgumentException if no activity is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class AssemActivityViewModelStoreResolver(private val assem: Assem): () -> ViewModelStore{
    override fun invoke(): ViewModelStore = requireNotNull(assem.findActivity()).viewModelStore
}
