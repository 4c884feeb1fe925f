/*
 * Returns the fragment's own ViewModelStore, so ViewModels kept there are scoped to this fragment
 * rather than to its Activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供当前 Fragment 的 ViewModelStore
 */
class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
