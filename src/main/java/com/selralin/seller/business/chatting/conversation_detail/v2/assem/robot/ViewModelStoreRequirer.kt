/*
 * Returns the ViewModelStore of the fragment hosting the assem, so view models obtained through it
 * live with that fragment. It throws IllegalArgumentException when no fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as requireFragment

class ViewModelStoreRequirer(private val assem: Assem) : () -> ViewModelStore {
    override operator fun invoke() = requireNotNull(assem.requireFragment()).viewModelStore
}
