/*
 * Supplies the host activity's ViewModelStore on demand, so view models stored there are scoped to
 * the activity rather than this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException while the fragment is detached.
        return fragment
                .requireActivity()
                .viewModelStore
    }
}
