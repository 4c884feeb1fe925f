/*
 * Returns the ViewModelStore of the fragment's activity; invoking it before the fragment is
 * attached throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class RequiredActivityViewModelStoreResolver(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
