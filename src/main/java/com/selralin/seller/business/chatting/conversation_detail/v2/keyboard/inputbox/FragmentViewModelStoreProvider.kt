/*
 * Supplies the ViewModelStore of the Assem's enclosing fragment, so view models resolved through
 * it share the fragment's scope; throws when no fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
class FragmentViewModelStoreProvider(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = requireNotNull(findFragment(assem as LifecycleOwner)).viewModelStore
}
