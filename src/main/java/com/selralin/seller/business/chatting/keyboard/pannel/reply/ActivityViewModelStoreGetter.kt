/*
 * Returns the host activity's ViewModelStore on each call, so view models kept there are scoped to
 * the activity, not the fragment.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    fun getActivityViewModelStore(): ViewModelStore = fragment.requireActivity().viewModelStore
    override fun invoke(): ViewModelStore = getActivityViewModelStore()
}
