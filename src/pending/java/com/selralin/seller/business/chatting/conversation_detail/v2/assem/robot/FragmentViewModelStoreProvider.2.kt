package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    /**
     * Scopes to the host fragment's ViewModelStore; fails fast if AssemExtensions.findFragment(assem) returns null.
     */
    override operator fun invoke(): ViewModelStore = requireNotNull(AssemExtensions.findFragment(assem)).viewModelStore
}
