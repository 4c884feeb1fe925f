/*
 * Lazily hands out the host activity's ViewModelStore rather than the fragment's own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is detached at call time.
        return fragment.requireActivity().viewModelStore
    }
}
