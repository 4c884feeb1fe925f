/*
 * Returns the host activity's ViewModelStore, resolved on each call, so stored models are scoped
 * to the activity; throws when detached.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
