/*
 * Returns the host activity's ViewModelStore for a fragment, sharing view models across the
 * activity; throws IllegalStateException if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityViewModelStore(private val fragment: Fragment): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getActivityViewModelStore()

    fun getActivityViewModelStore(): ViewModelStore = fragment.requireActivity().viewModelStore
}
