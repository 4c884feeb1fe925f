/*
 * Supplies the fragment's own view-model store, so view models kept in it live with the fragment
 * rather than its activity; no activity lookup is made.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    fun getViewModelStore(): ViewModelStore = fragment.viewModelStore

    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
