/*
 * Exposes the fragment's view-model store through the getter and through invocation; reading it
 * from a detached fragment throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    fun getViewModelStore(): ViewModelStore = fragment.viewModelStore

    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
