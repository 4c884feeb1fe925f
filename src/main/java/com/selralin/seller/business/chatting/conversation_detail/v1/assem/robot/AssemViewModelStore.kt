/*
 * Supplies the ViewModelStore owned by the wrapped Assem itself, read on each call, so ViewModels
 * stored there live at Assem scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

public class AssemViewModelStore(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.assem.viewModelStore
    }
}
