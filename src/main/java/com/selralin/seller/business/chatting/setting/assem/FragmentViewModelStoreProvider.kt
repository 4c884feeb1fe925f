/*
 * Looks up the fragment hosting the given Assem on each call and returns that fragment's
 * ViewModelStore, giving fragment-level scope.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment as fragmentOf
class FragmentViewModelStoreProvider(
    private val assem: Assem
) : () -> ViewModelStore {

    override fun invoke() = getFragmentViewModelStore()

    fun getFragmentViewModelStore() : ViewModelStore {
        // requireNotNull throws IllegalArgumentException when the Assem is not attached to any
        // fragment.
        val fragment = requireNotNull(fragmentOf(assem))
        return fragment.viewModelStore
    }

}
