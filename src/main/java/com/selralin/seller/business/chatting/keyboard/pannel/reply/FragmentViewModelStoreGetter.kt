/*
 * Returns the fragment's own ViewModelStore on each call, so view models kept there are scoped to
 * the fragment, not its activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    fun getFragmentViewModelStore(): ViewModelStore = fragment.viewModelStore
    override fun invoke(): ViewModelStore = getFragmentViewModelStore()
}
