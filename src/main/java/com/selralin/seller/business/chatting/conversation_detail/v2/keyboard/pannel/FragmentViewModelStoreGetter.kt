/*
 * Supplies the fragment's own ViewModelStore, scoping view models to this fragment rather than its
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Read on each call.
        return fragment.viewModelStore
    }
}
