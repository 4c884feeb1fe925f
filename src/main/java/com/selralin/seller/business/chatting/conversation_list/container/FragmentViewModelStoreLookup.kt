/*
 * Returns the fragment's own ViewModelStore, scoping view models to this fragment rather than to
 * its activity.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreLookup(
    val fragment: Fragment,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
