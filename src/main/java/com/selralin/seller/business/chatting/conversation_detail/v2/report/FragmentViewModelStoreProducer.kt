/*
 * Returns the fragment's own ViewModelStore, so ViewModels kept there live and are cleared with
 * the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
