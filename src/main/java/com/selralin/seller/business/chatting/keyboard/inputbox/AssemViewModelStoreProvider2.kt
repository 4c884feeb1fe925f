/*
 * Exposes the ViewModelStore owned by the Assem itself as a function.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

/**
 * Assem view model store provider
 */
class AssemViewModelStoreProvider2(private val assem: Assem) : () -> ViewModelStore {
    /**
     * The store is read at invoke time, not captured at construction.
     */
    override fun invoke(): ViewModelStore = assem.viewModelStore
}
