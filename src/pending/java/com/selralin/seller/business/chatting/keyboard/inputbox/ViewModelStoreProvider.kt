/*
 * Supplies the view-model store of the fragment hosting a given Assem, not the Assem's own store,
 * looked up at each call; a missing fragment throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.HostExtensions

class ViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getViewModelStore()

    private fun getViewModelStore(): ViewModelStore {
        return requireNotNull(HostExtensions.findFragment(assem as LifecycleOwner)).viewModelStore
    }
}
