/*
 * Supplies the fragment's own ViewModelStore on each invoke; the Fragment API throws if the
 * fragment is not attached to a manager.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    fun getFragmentViewModelStoreProvided(): ViewModelStore = fragment.viewModelStore
    override fun invoke(): ViewModelStore = getFragmentViewModelStoreProvided()
}
