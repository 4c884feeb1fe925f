/*
 * Supplies the fragment's own ViewModelStore, scoping stored view models to this fragment and not
 * to the host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Looked up on each call instead of being saved at construction.
     */
    fun getViewModelStore(): ViewModelStore {
        return fragment.viewModelStore
    }
    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
