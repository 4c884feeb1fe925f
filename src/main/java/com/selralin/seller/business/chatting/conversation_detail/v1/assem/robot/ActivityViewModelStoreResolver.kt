/*
 * Gives the ViewModelStore owned by the Assem's host activity, found on each call rather than
 * captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityViewModelStoreResolver(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireNotNull throws IllegalArgumentException if no activity is found.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return activity.viewModelStore
    }
}
