/*
 * Returns the ViewModelStore of the fragment hosting the assem, so view models kept in it live in
 * that fragment's scope; if no fragment is found it throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner)).viewModelStore
}
