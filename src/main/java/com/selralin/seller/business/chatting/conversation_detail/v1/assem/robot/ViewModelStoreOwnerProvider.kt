/*
 * Returns the Assem's own ViewModelStore on each call. ViewModelStoreProvider2 supplies the
 * hosting fragment's store instead.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreOwnerProvider(private val assem: Assem) : Function0<ViewModelStore> {

    fun getViewModelStore(): ViewModelStore {
        return assem.viewModelStore
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
