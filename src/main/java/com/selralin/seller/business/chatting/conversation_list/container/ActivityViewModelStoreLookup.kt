/*
 * Returns the host activity's ViewModelStore, so view models obtained through it are shared with
 * the activity.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLookup(
    val fragment: Fragment,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
