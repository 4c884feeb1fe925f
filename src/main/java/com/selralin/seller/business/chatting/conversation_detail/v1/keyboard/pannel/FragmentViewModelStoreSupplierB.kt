/*
 * Hands back the fragment's ViewModelStore on demand, scoping view models to the fragment instead
 * of the host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreSupplierB(private val fragment: Fragment) :
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
