/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is not attached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
