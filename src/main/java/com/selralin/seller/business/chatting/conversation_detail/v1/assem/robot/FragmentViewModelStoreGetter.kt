/*
 * Supplies the ViewModelStore of the fragment hosting the Assem, so view models kept in it share
 * the fragment's scope rather than the activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentViewModelStoreGetter(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        return fragment.viewModelStore
    }
}
