/*
 * Exposes the Assem's own ViewModelStore as a no-argument function, read on each call, so callers
 * get the Assem's store rather than its fragment's or activity's.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(
    private val assem: Assem,
) : () -> ViewModelStore {

    override fun invoke() = getAssemViewModelStore()

    fun getAssemViewModelStore(): ViewModelStore = assem.viewModelStore
}
