/*
 * Supplies the ViewModelStore of the fragment hosting the Assem, so view models kept there live as
 * long as that fragment; a null lookup throws.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

class FragmentViewModelStoreProvider2(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return requireNotNull(assem.findFragment()).viewModelStore
    }
}
