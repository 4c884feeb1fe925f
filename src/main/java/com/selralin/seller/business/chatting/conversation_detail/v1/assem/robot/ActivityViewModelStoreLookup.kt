/*
 * Returns the host activity's ViewModelStore, so view models kept in it belong to the activity's
 * store rather than to the Assem's own store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityViewModelStoreLookup(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = AssemExtensions.findActivity(assem as LifecycleOwner)
        // Fails with IllegalArgumentException on a null activity.
        requireNotNull(owner)
        return owner.viewModelStore
    }
}
