/*
 * Supplies, when invoked, the host activity's ViewModelStore, so view models kept in it outlive
 * the fragment, and throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
