/*
 * Supplies the ViewModelStore of the activity hosting the Assem, so view models kept in it are
 * scoped to that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityViewModelStoreFetcher(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalArgumentException when no activity is found.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return activity.viewModelStore
    }
}
