/*
 * Supplies the ViewModelStore of the fragment that hosts a given Assem, so scoping follows that
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as getParentFragment

class NavBarFragmentViewModelStoreProvider(
    private val assem: Assem
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val fragment = requireNotNull(assem.getParentFragment())
        // Uses the fragment's store, so view models resolved through it are shared with that
        // fragment rather than scoped to the assem itself.
        return fragment.viewModelStore
    }
}
