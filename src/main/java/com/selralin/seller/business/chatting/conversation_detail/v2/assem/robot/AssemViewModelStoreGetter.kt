/*
 * Returns the ViewModelStore owned by the wrapped Assem itself, read on each call without any
 * activity or fragment lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
