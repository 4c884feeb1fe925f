/*
 * Supplies the host activity's view-model store, so view models kept there are scoped to the
 * activity rather than the fragment; a detached fragment makes requireActivity throw.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    fun getActivityViewModelStore(): ViewModelStore =
        fragment.requireActivity().viewModelStore

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
