/*
 * Defers to assem.s() for a ViewModelProvider.Factory, calling it again on every invoke instead of
 * caching the result.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryGetter(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = assem.s()
}
