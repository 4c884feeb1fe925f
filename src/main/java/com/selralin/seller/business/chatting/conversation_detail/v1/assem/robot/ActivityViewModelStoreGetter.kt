/*
 * Returns the activity-level ViewModelStore for the Assem's host activity, resolving the activity
 * again on every invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityViewModelStoreGetter(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // A null activity becomes IllegalArgumentException here.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return activity.viewModelStore
    }
}
