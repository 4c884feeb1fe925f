/*
 * Hands out the assem's own ViewModelStore each time it is called, rather than the hosting
 * fragment's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override operator fun invoke() = assem.viewModelStore
}
