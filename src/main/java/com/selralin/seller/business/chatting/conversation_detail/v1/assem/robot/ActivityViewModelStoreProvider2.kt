/*
 * Returns the ViewModelStore of the Assem's host activity, so ViewModels taken from it share the
 * activity's scope rather than the Assem's own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityViewModelStoreProvider2(internal val assem: Assem) : () -> ViewModelStore {

    fun getActivityViewModelStore(): ViewModelStore {
        val activity = AssemExtensions.findActivity(assem)
        // Throws IllegalArgumentException when no activity is found.
        requireNotNull(activity)
        return activity.viewModelStore
    }

    override fun invoke(): ViewModelStore = getActivityViewModelStore()
}
