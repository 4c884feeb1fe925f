/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared at activity
 * scope rather than per fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ReportActivityViewModelStoreProvider(private val holder: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return holder.requireActivity().viewModelStore
    }
}
