/*
 * Supplies the Assem's own ViewModelStore, unlike the activity and fragment getters that resolve
 * the host's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter2(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
