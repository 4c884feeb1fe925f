/*
 * Looks up the hosting activity on each call and returns its ViewModelStore, so view models kept
 * there live as long as that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the view model store of the activity hosting the assem.
 */
class ActivityViewModelStoreSupplier(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Fails with IllegalArgumentException when no activity is found, and with
        // ClassCastException if the assem is not a LifecycleOwner.
        val activity = requireNotNull(AssemExtensions.findActivity(assem as LifecycleOwner))
        return activity.viewModelStore
    }
}
