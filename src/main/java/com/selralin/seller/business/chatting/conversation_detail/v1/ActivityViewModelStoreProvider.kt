/*
 * Supplies the host activity's ViewModelStore as a zero-argument function, so view models obtained
 * through it are shared by every fragment of that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    fun getActivityViewModelStore(): ViewModelStore {
        // The store is looked up on each call, so the fragment must be attached at that moment.
        return fragment.requireActivity().viewModelStore
    }
    override fun invoke(): ViewModelStore {
        return getActivityViewModelStore()
    }
}
