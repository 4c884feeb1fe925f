/*
 * Gives the Activity-scoped ViewModelStore, so stored ViewModels outlive this fragment. It throws
 * through requireActivity when no Activity is attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供当前 Fragment 的 Activity 的 ViewModelStore
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
