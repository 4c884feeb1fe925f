/*
 * Returns the fragment's own ViewModelStore, so view models obtained through it are scoped to this
 * fragment.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreHolder(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
