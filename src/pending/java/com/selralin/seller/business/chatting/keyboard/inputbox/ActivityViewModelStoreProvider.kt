/*
 * Gives the ViewModelStore of the activity hosting an Assem, so view models kept in it are held at
 * activity level.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Activity view model store provider
 */
class ActivityViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    /**
     * Throws IllegalArgumentException when no activity is found for the Assem.
     */
    override fun invoke(): ViewModelStore = requireNotNull(LifecycleOwnerExtensions.findActivity(assem as LifecycleOwner)).viewModelStore
}
