/*
 * Supplies the fragment's own ViewModelStore when invoked, so view models kept in it are scoped to
 * the fragment rather than its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreSupplier(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
