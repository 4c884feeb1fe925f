/*
 * Supplies the ViewModelStore of the Assem's host activity, so view models fetched through it are
 * scoped to the activity rather than to the Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity

class ActivityViewModelStoreProvider(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = requireNotNull(findActivity(assem as LifecycleOwner)).viewModelStore
}
