/*
 * Supplies a ViewModelProvider.Factory obtained by calling s() on the wrapped assem on each
 * invoke. The result is returned directly and not stored.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryGetter(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    fun getViewModelFactory(): ViewModelProvider.Factory = assem.s()

    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory()
    }
}
