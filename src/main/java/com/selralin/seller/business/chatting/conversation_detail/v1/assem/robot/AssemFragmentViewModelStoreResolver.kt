/*
 * Supplies the owning fragment's ViewModelStore, scoping ViewModels to that fragment rather than
 * its activity, and throws when no fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

class AssemFragmentViewModelStoreResolver(private val assem: Assem): () -> ViewModelStore{
    override fun invoke(): ViewModelStore = requireNotNull(assem.findFragment()).viewModelStore
}
